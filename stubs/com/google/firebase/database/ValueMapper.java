// Part of the replacement for Firebase Realtime Database (the real com.google.firebase.database
// package is not served here): turns values given to setValue/updateChildren into the stored tree,
// and the stored tree back into plain Java values or objects of a class, following the real SDK's
// rules (whole numbers as Long, Lists as children keyed 0, 1, 2 ..., objects by their public
// getters and fields, children in key order with integer keys first).
package com.google.firebase.database;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class ValueMapper {

    private static final int MAX_DEPTH = 500;

    private static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer intA = parseInt(a);
            Integer intB = parseInt(b);
            if (intA != null && intB != null) {
                int result = Integer.compare(intA, intB);
                if (result == 0)
                    result = Integer.compare(a.length(), b.length());
                return result != 0 ? result : a.compareTo(b);
            }
            if (intA != null)
                return -1;
            if (intB != null)
                return 1;
            return a.compareTo(b);
        }
    };

    private ValueMapper() {
    }

    static Map<String, Object> newNode() {
        return new TreeMap<>(KEY_ORDER);
    }

    @SuppressWarnings("unchecked")
    static <T> T cast(Object value) {
        return (T) value;
    }

    static List<String> splitPath(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/")) {
            if (key.isEmpty())
                continue;
            if (!isValidKey(key))
                throw new DatabaseException("Invalid Firebase Database path: " + path
                        + ". Firebase Database paths must not contain '.', '#', '$', '[', or ']'");
            keys.add(key);
        }
        return keys;
    }

    private static boolean isValidKey(String key) {
        for (char c : key.toCharArray()) {
            if (c == '.' || c == '#' || c == '$' || c == '[' || c == ']' || c == '/' || c < 0x20 || c == 0x7f)
                return false;
        }
        return true;
    }

    // ---- writing: Java value -> stored tree ----

    static Object toTree(Object value) {
        return toTree(value, 0);
    }

    private static Object toTree(Object value, int depth) {
        if (depth > MAX_DEPTH)
            throw new DatabaseException("Exceeded maximum depth of " + MAX_DEPTH + ", which likely indicates there's an object cycle");
        if (value == null || value instanceof String || value instanceof Boolean)
            return value;
        if (value instanceof Long || value instanceof Integer || value instanceof Short || value instanceof Byte)
            return ((Number) value).longValue();
        if (value instanceof Double || value instanceof Float)
            return ((Number) value).doubleValue();
        if (value instanceof Number || value instanceof Character)
            throw new DatabaseException("Values of type " + value.getClass().getName() + " are not supported");
        if (value instanceof Map) {
            Map<String, Object> node = newNode();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (!(entry.getKey() instanceof String))
                    throw new DatabaseException("Maps with non-string keys are not supported");
                String key = (String) entry.getKey();
                if (key.isEmpty() || !isValidKey(key))
                    throw new DatabaseException("Invalid key: " + key
                            + ". Keys must not contain '/', '.', '#', '$', '[', or ']'");
                Object child = toTree(entry.getValue(), depth + 1);
                if (child != null)
                    node.put(key, child);
            }
            return node.isEmpty() ? null : node;
        }
        if (value instanceof Collection) {
            if (!(value instanceof List))
                throw new DatabaseException("Serializing Collections is not supported, please use Lists instead");
            Map<String, Object> node = newNode();
            int index = 0;
            for (Object item : (List<?>) value) {
                Object child = toTree(item, depth + 1);
                if (child != null)
                    node.put(String.valueOf(index), child);
                index++;
            }
            return node.isEmpty() ? null : node;
        }
        if (value.getClass().isArray())
            throw new DatabaseException("Serializing Arrays is not supported, please use Lists instead");
        if (value instanceof Enum)
            return ((Enum<?>) value).name();
        return toTree(beanToMap(value), depth + 1);
    }

    private static Map<String, Object> beanToMap(Object bean) {
        Map<String, Object> map = new HashMap<>();
        try {
            for (Method method : bean.getClass().getMethods()) {
                if (isGetter(method))
                    map.put(propertyName(method), method.invoke(bean));
            }
            for (Field field : bean.getClass().getFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !map.containsKey(field.getName()))
                    map.put(field.getName(), field.get(bean));
            }
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Could not serialize object of class " + bean.getClass().getName(), e);
        }
        return map;
    }

    private static boolean isGetter(Method method) {
        String name = method.getName();
        boolean named = (name.startsWith("get") && name.length() > 3) || (name.startsWith("is") && name.length() > 2);
        return named && method.getDeclaringClass() != Object.class && method.getParameterTypes().length == 0
                && method.getReturnType() != void.class && !Modifier.isStatic(method.getModifiers());
    }

    /**
     * getFooBar / isFooBar / setFooBar -> fooBar; leading capitals are all lowered (getURL -> url).
     */
    private static String propertyName(Method method) {
        String name = method.getName();
        char[] chars = name.substring(name.startsWith("is") ? 2 : 3).toCharArray();
        for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++)
            chars[i] = Character.toLowerCase(chars[i]);
        return new String(chars);
    }

    // ---- reading: stored tree -> plain Java values ----

    /**
     * Maps become HashMaps, except those whose keys are all integers from 0 with fewer than half
     * missing, which become ArrayLists (nulls at the missing indexes).
     */
    static Object toPlain(Object tree) {
        if (!(tree instanceof Map))
            return tree;
        Map<String, Object> node = cast(tree);
        boolean allIntegerKeys = true;
        int maxKey = -1;
        for (String key : node.keySet()) {
            Integer index = key.length() > 1 && key.charAt(0) == '0' ? null : parseInt(key);
            if (index == null || index < 0) {
                allIntegerKeys = false;
                break;
            }
            maxKey = Math.max(maxKey, index);
        }
        if (allIntegerKeys && maxKey < 2 * node.size()) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i <= maxKey; i++)
                list.add(toPlain(node.get(String.valueOf(i))));
            return list;
        }
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<String, Object> entry : node.entrySet())
            map.put(entry.getKey(), toPlain(entry.getValue()));
        return map;
    }

    private static Integer parseInt(String key) {
        if (key.isEmpty() || key.length() > 11)
            return null;
        int i = 0;
        boolean negative = false;
        if (key.charAt(0) == '-') {
            if (key.length() == 1)
                return null;
            negative = true;
            i = 1;
        }
        long number = 0;
        for (; i < key.length(); i++) {
            char c = key.charAt(i);
            if (c < '0' || c > '9')
                return null;
            number = number * 10 + (c - '0');
        }
        number = negative ? -number : number;
        if (number < Integer.MIN_VALUE || number > Integer.MAX_VALUE)
            return null;
        return (int) number;
    }

    // ---- reading: plain Java values -> the type asked for ----

    static Object convert(Object value, Type type) {
        if (value == null)
            return null;
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) type;
            Class<?> raw = (Class<?>) parameterized.getRawType();
            Type[] arguments = parameterized.getActualTypeArguments();
            if (List.class.isAssignableFrom(raw)) {
                if (!(value instanceof List))
                    throw failed(value, "List");
                List<Object> list = new ArrayList<>();
                for (Object item : (List<?>) value)
                    list.add(convert(item, arguments[0]));
                return list;
            }
            if (Map.class.isAssignableFrom(raw)) {
                if (arguments[0] != String.class)
                    throw new DatabaseException("Only Maps with string keys are supported, but found Map with key type " + arguments[0]);
                if (!(value instanceof Map))
                    throw failed(value, "Map");
                Map<String, Object> map = new HashMap<>();
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet())
                    map.put((String) entry.getKey(), convert(entry.getValue(), arguments[1]));
                return map;
            }
            throw new DatabaseException("Class " + raw.getName() + " has generic type parameters, which are not supported here");
        }
        if (!(type instanceof Class))
            throw new DatabaseException("Type " + type + " is not supported");

        Class<?> cls = (Class<?>) type;
        if (cls == long.class || cls == Long.class) {
            if (value instanceof Long)
                return value;
            if (value instanceof Double)
                return ((Double) value).longValue();
            throw failed(value, "long");
        }
        if (cls == int.class || cls == Integer.class) {
            if (value instanceof Number) {
                double number = ((Number) value).doubleValue();
                if (number < Integer.MIN_VALUE || number > Integer.MAX_VALUE)
                    throw new DatabaseException("Numeric value out of 32-bit integer range: " + value);
                return ((Number) value).intValue();
            }
            throw failed(value, "int");
        }
        if (cls == double.class || cls == Double.class) {
            if (value instanceof Number)
                return ((Number) value).doubleValue();
            throw failed(value, "double");
        }
        if (cls == float.class || cls == Float.class) {
            if (value instanceof Number)
                return ((Number) value).floatValue();
            throw failed(value, "float");
        }
        if (cls == boolean.class || cls == Boolean.class) {
            if (value instanceof Boolean)
                return value;
            throw failed(value, "boolean");
        }
        if (cls.isPrimitive() || cls == Short.class || cls == Byte.class || cls == Character.class)
            throw new DatabaseException("Converting to " + cls.getName() + " is not supported");
        if (cls.isInstance(value))
            return value;
        if (cls == String.class)
            throw failed(value, "String");
        if (cls.isEnum()) {
            if (value instanceof String) {
                for (Object constant : cls.getEnumConstants()) {
                    if (((Enum<?>) constant).name().equals(value))
                        return constant;
                }
            }
            throw new DatabaseException("Could not find enum value of " + cls.getName() + " for value \"" + value + "\"");
        }
        if (cls.isArray())
            throw new DatabaseException("Converting to Arrays is not supported, please use Lists instead");
        if (Collection.class.isAssignableFrom(cls) || Map.class.isAssignableFrom(cls))
            throw failed(value, cls.getSimpleName());
        if (!(value instanceof Map))
            throw new DatabaseException("Can't convert object of type " + value.getClass().getName() + " to type " + cls.getName());
        return mapToBean(cast(value), cls);
    }

    private static Object mapToBean(Map<String, Object> map, Class<?> cls) {
        Object bean;
        try {
            Constructor<?> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            bean = constructor.newInstance();
        } catch (NoSuchMethodException e) {
            throw new DatabaseException("Class " + cls.getName() + " does not define a no-argument constructor.");
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Could not create an instance of " + cls.getName(), e);
        }

        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String property = entry.getKey();
            try {
                Method setter = findSetter(cls, property);
                if (setter != null) {
                    Object converted = convert(entry.getValue(), setter.getGenericParameterTypes()[0]);
                    if (converted != null || !setter.getParameterTypes()[0].isPrimitive())
                        setter.invoke(bean, converted);
                    continue;
                }
                Field field = findField(cls, property);
                if (field != null) {
                    Object converted = convert(entry.getValue(), field.getGenericType());
                    if (converted != null || !field.getType().isPrimitive())
                        field.set(bean, converted);
                    continue;
                }
            } catch (ReflectiveOperationException e) {
                throw new DatabaseException("Could not set " + property + " on " + cls.getName(), e);
            }
            if (!cls.isAnnotationPresent(IgnoreExtraProperties.class))
                Log.w("ClassMapper", "No setter/field for " + property + " found on class " + cls.getName());
        }
        return bean;
    }

    private static Method findSetter(Class<?> cls, String property) {
        for (Method method : cls.getMethods()) {
            if (method.getName().startsWith("set") && method.getName().length() > 3
                    && method.getParameterTypes().length == 1 && !Modifier.isStatic(method.getModifiers())
                    && property.equals(propertyName(method)))
                return method;
        }
        return null;
    }

    private static Field findField(Class<?> cls, String property) {
        for (Field field : cls.getFields()) {
            int modifiers = field.getModifiers();
            if (field.getName().equals(property) && !Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers))
                return field;
        }
        return null;
    }

    private static DatabaseException failed(Object value, String target) {
        return new DatabaseException("Failed to convert value of type " + value.getClass().getName() + " to " + target);
    }
}
