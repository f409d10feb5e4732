// Stand-in (React Native bridge): a map passed from JavaScript.
package com.facebook.react.bridge;

import java.util.HashMap;

public interface ReadableMap {
    boolean getBoolean(String name);

    double getDouble(String name);

    int getInt(String name);

    String getString(String name);

    ReadableArray getArray(String name);

    HashMap<String, Object> toHashMap();
}
