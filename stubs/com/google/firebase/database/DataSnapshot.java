package com.google.firebase.database;

import org.json.JSONObject;

import java.lang.reflect.Method;

/**
 * Replacement for Firebase's DataSnapshot: a node of database.json.
 */
public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /**
     * Builds the class through its no-argument constructor and its setters, each taking the key
     * named after "set" with its first letter lower-cased; a missing node gives null.
     */
    public <T> T getValue(Class<T> valueType) {
        if (value == null || value == JSONObject.NULL) return null;
        if (!(value instanceof JSONObject)) return valueType.cast(value);
        JSONObject node = (JSONObject) value;
        try {
            T result = valueType.getConstructor().newInstance();
            // Only setters are filled here, unlike Firebase, which also sets public fields.
            for (Method method : valueType.getMethods()) {
                String name = method.getName();
                if (!name.startsWith("set") || name.length() < 4 || method.getParameterCount() != 1) continue;
                String key = Character.toLowerCase(name.charAt(3)) + name.substring(4);
                Object field = node.opt(key);
                if (field == null) continue;
                Class<?> type = method.getParameterTypes()[0];
                if (type == int.class || type == Integer.class) field = ((Number) field).intValue();
                method.invoke(result, field);
            }
            return result;
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalArgumentException("Cannot map " + node + " to " + valueType.getName(), e);
        }
    }
}
