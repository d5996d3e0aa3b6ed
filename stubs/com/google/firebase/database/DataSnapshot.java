// Replacement for Firebase Realtime Database's DataSnapshot (the real com.google.firebase.database
// package is not served here): the value at one path of the in-process database when the event
// was made.
package com.google.firebase.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final String key;
    private final Object tree;

    DataSnapshot(String key, Object tree) {
        this.key = key;
        this.tree = tree;
    }

    @Nullable
    public String getKey() {
        return key;
    }

    /**
     * A String, Long, Double, Boolean or Map<String, Object>, or null when nothing is stored.
     * Whole numbers come back as Long.
     */
    @Nullable
    public Object getValue() {
        return ValueMapper.toPlain(tree);
    }

    /**
     * Builds an object of the class from a stored map through its no-argument constructor and
     * public fields.
     */
    @Nullable
    public <T> T getValue(@NonNull Class<T> valueType) {
        if (tree instanceof Map)
            return ValueMapper.toObject(ValueMapper.<Map<String, Object>>cast(tree), valueType);
        return valueType.cast(tree);
    }

    /**
     * In key order; empty when the value is not a map.
     */
    @NonNull
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (tree instanceof Map) {
            for (Map.Entry<String, Object> entry : ValueMapper.<Map<String, Object>>cast(tree).entrySet())
                children.add(new DataSnapshot(entry.getKey(), entry.getValue()));
        }
        return children;
    }
}
