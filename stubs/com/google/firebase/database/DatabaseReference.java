// Replacement for Firebase Realtime Database's DatabaseReference (the real
// com.google.firebase.database package is not served here): a path into the in-process
// FirebaseDatabase tree. Writes answer with an already completed Task from play-services-tasks.
package com.google.firebase.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = Collections.unmodifiableList(path);
    }

    /**
     * The path may hold several keys separated by '/'.
     */
    @NonNull
    public DatabaseReference child(@NonNull String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(ValueMapper.splitPath(pathString));
        return new DatabaseReference(database, childPath);
    }

    /**
     * Maps, Strings, numbers and Booleans are accepted; null or an empty map removes the value.
     */
    @NonNull
    public Task<Void> setValue(@Nullable Object value) {
        Object tree = ValueMapper.toTree(value);
        database.write(Collections.singletonList(path), Collections.singletonList(tree));
        return Tasks.forResult(null);
    }

    /**
     * Each key is a path relative to this reference; a null value removes that child.
     */
    @NonNull
    public Task<Void> updateChildren(@NonNull Map<String, Object> update) {
        List<List<String>> paths = new ArrayList<>();
        List<Object> values = new ArrayList<>();
        for (Map.Entry<String, Object> entry : update.entrySet()) {
            List<String> childPath = new ArrayList<>(path);
            childPath.addAll(ValueMapper.splitPath(entry.getKey()));
            paths.add(childPath);
            values.add(ValueMapper.toTree(entry.getValue()));
        }
        database.write(paths, values);
        return Tasks.forResult(null);
    }

    /**
     * Called once, on the main thread, with the value as it is now.
     */
    public void addListenerForSingleValueEvent(@NonNull ValueEventListener listener) {
        database.addListener(path, listener, false);
    }

    /**
     * Called on the main thread with the value as it is now, and again after every write that
     * changes it, until removeEventListener.
     */
    @NonNull
    public ValueEventListener addValueEventListener(@NonNull ValueEventListener listener) {
        database.addListener(path, listener, true);
        return listener;
    }

    public void removeEventListener(@NonNull ValueEventListener listener) {
        database.removeListener(path, listener);
    }
}
