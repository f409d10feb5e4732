// Stand-in (React Native bridge): a map kept in plain Java (numbers as Double), as RN's
// JavaOnlyMap.
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Extends NativeMap, unlike React Native's JavaOnlyMap, which implements only the readable and
 * writable map interfaces.
 */
public class JavaOnlyMap extends NativeMap implements WritableMap {
    public final Map<String, Object> backing = new LinkedHashMap<>();

    @Override
    public boolean getBoolean(String name) {
        return (Boolean) backing.get(name);
    }

    @Override
    public double getDouble(String name) {
        return ((Number) backing.get(name)).doubleValue();
    }

    @Override
    public int getInt(String name) {
        return ((Number) backing.get(name)).intValue();
    }

    @Override
    public String getString(String name) {
        return (String) backing.get(name);
    }

    @Override
    public ReadableArray getArray(String name) {
        return (ReadableArray) backing.get(name);
    }

    @Override
    public HashMap<String, Object> toHashMap() {
        HashMap<String, Object> map = new HashMap<>();
        for (Map.Entry<String, Object> entry : backing.entrySet()) {
            map.put(entry.getKey(), Arguments.toJava(entry.getValue()));
        }
        return map;
    }

    @Override
    public void putBoolean(String key, boolean value) {
        backing.put(key, value);
    }

    @Override
    public void putDouble(String key, double value) {
        backing.put(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        backing.put(key, (double) value);
    }

    @Override
    public void putString(String key, String value) {
        backing.put(key, value);
    }

    @Override
    public void putArray(String key, ReadableArray value) {
        backing.put(key, value);
    }

    @Override
    public String toString() {
        return backing.toString();
    }
}
