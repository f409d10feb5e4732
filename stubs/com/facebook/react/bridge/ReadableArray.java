// Stand-in (React Native bridge): an array passed from JavaScript.
package com.facebook.react.bridge;

import java.util.ArrayList;

public interface ReadableArray {
    int size();

    double getDouble(int index);

    ReadableMap getMap(int index);

    ArrayList<Object> toArrayList();
}
