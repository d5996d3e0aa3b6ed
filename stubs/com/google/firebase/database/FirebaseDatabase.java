// Replacement for Firebase Realtime Database's FirebaseDatabase (the real
// com.google.firebase.database package is not served here). It keeps the whole database in this
// process as a tree of maps whose leaves are String, Long, Double and Boolean values. A write puts
// new maps along the written path, so a tree once handed to a snapshot never changes. Listener
// calls are posted to the main looper, as the real SDK delivers them on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private Object root;
    private final List<Registration> registrations = new ArrayList<>();

    private FirebaseDatabase() {
    }

    @NonNull
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null)
            instance = new FirebaseDatabase();
        return instance;
    }

    /**
     * Nothing to do: the data stays in memory for the life of the process either way.
     */
    public void setPersistenceEnabled(boolean isEnabled) {
    }

    @NonNull
    public DatabaseReference getReference(@NonNull String path) {
        return new DatabaseReference(this, ValueMapper.splitPath(path));
    }

    synchronized Object read(List<String> path) {
        return getAt(root, path, 0);
    }

    /**
     * Applies the writes in order (a null value removes), then tells every live listener whose
     * value changed.
     */
    synchronized void write(List<List<String>> paths, List<Object> values) {
        Object oldRoot = root;
        for (int i = 0; i < paths.size(); i++)
            root = setAt(root, paths.get(i), 0, values.get(i));

        for (Registration registration : registrations) {
            Object before = getAt(oldRoot, registration.path, 0);
            Object after = getAt(root, registration.path, 0);
            if (!Objects.equals(before, after))
                post(registration, after);
        }
    }

    synchronized void addListener(List<String> path, ValueEventListener listener, boolean live) {
        Registration registration = new Registration(path, listener, live);
        if (live)
            registrations.add(registration);
        post(registration, getAt(root, path, 0));
    }

    synchronized void removeListener(List<String> path, ValueEventListener listener) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            Registration registration = registrations.get(i);
            if (registration.listener == listener && registration.path.equals(path))
                registrations.remove(i);
        }
    }

    private void post(final Registration registration, Object value) {
        final DataSnapshot snapshot = new DataSnapshot(registration.key(), value);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A live listener removed before this ran gets nothing more.
                synchronized (FirebaseDatabase.this) {
                    if (registration.live && !registrations.contains(registration))
                        return;
                }
                registration.listener.onDataChange(snapshot);
            }
        });
    }

    private static Object getAt(Object node, List<String> path, int index) {
        if (index == path.size())
            return node;
        if (!(node instanceof Map))
            return null;
        return getAt(((Map<?, ?>) node).get(path.get(index)), path, index + 1);
    }

    private static Object setAt(Object node, List<String> path, int index, Object value) {
        if (index == path.size())
            return value;
        if (value == null && !(node instanceof Map))
            return node;

        Map<String, Object> copy = ValueMapper.newNode();
        if (node instanceof Map)
            copy.putAll(ValueMapper.<Map<String, Object>>cast(node));
        String key = path.get(index);
        Object child = setAt(copy.get(key), path, index + 1, value);
        if (child == null)
            copy.remove(key);
        else
            copy.put(key, child);
        return copy.isEmpty() ? null : copy;
    }

    private static class Registration {
        final List<String> path;
        final ValueEventListener listener;
        final boolean live;

        Registration(List<String> path, ValueEventListener listener, boolean live) {
            this.path = path;
            this.listener = listener;
            this.live = live;
        }

        String key() {
            return path.isEmpty() ? null : path.get(path.size() - 1);
        }
    }
}
