// Stand-in (React Native bridge): creates the maps and arrays that cross to JavaScript, as plain
// Java maps and lists.
package com.facebook.react.bridge;

import java.util.List;
import java.util.Map;

public final class Arguments {
    private Arguments() {}

    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }

    public static WritableArray createArray() {
        return new JavaOnlyArray();
    }

    /** Copies a Java map (nested maps and lists included) into a bridge map. */
    public static NativeMap makeNativeMap(Map<String, ?> map) {
        JavaOnlyMap result = new JavaOnlyMap();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            result.backing.put(entry.getKey(), bridgeValue(entry.getValue()));
        }
        return result;
    }

    /** A Java value as the bridge holds it: maps and lists become bridge maps and arrays. */
    private static Object bridgeValue(Object value) {
        if (value instanceof Map) return makeNativeMap((Map<String, ?>) value);
        if (value instanceof List) {
            JavaOnlyArray array = new JavaOnlyArray();
            for (Object item : (List<?>) value) array.backing.add(bridgeValue(item));
            return array;
        }
        if (value instanceof Number) return ((Number) value).doubleValue();
        return value;
    }

    /** A bridge value as plain Java: bridge maps and arrays become HashMaps and ArrayLists. */
    public static Object toJava(Object value) {
        if (value instanceof ReadableMap) return ((ReadableMap) value).toHashMap();
        if (value instanceof ReadableArray) return ((ReadableArray) value).toArrayList();
        return value;
    }
}
