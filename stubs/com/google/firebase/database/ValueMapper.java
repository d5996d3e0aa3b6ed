// Part of the replacement for Firebase Realtime Database (the real com.google.firebase.database
// package is not served here): turns the maps given to setValue and updateChildren into the stored
// tree (whole numbers as Long, nulls and empty maps left out, children in key order), and the
// stored tree back into plain maps or into objects of a class through their public fields.
package com.google.firebase.database;

import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class ValueMapper {

    private ValueMapper() {
    }

    static Map<String, Object> newNode() {
        return new TreeMap<>();
    }

    @SuppressWarnings("unchecked")
    static <T> T cast(Object value) {
        return (T) value;
    }

    static List<String> splitPath(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/")) {
            if (!key.isEmpty())
                keys.add(key);
        }
        return keys;
    }

    static Object toTree(Object value) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte)
            return ((Number) value).longValue();
        if (value instanceof Float)
            return ((Float) value).doubleValue();
        if (!(value instanceof Map))
            return value;
        Map<String, Object> node = newNode();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            Object child = toTree(entry.getValue());
            if (child != null)
                node.put((String) entry.getKey(), child);
        }
        return node.isEmpty() ? null : node;
    }

    static Object toPlain(Object tree) {
        if (!(tree instanceof Map))
            return tree;
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<String, Object> entry : ValueMapper.<Map<String, Object>>cast(tree).entrySet())
            map.put(entry.getKey(), toPlain(entry.getValue()));
        return map;
    }

    /**
     * An object made by the class's no-argument constructor, with each stored key set on the public
     * field of that name.
     */
    static <T> T toObject(Map<String, Object> map, Class<T> cls) {
        try {
            T object = cls.getDeclaredConstructor().newInstance();
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                Field field;
                try {
                    field = cls.getField(entry.getKey());
                } catch (NoSuchFieldException e) {
                    if (!cls.isAnnotationPresent(IgnoreExtraProperties.class))
                        Log.w("ClassMapper", "No field for " + entry.getKey() + " found on class " + cls.getName());
                    continue;
                }
                Object value = entry.getValue();
                if (field.getType() == long.class || field.getType() == int.class)
                    value = field.getType() == long.class ? ((Number) value).longValue() : ((Number) value).intValue();
                field.set(object, value);
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Could not convert the value to " + cls.getName(), e);
        }
    }
}
