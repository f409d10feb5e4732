// Stand-in (React Native bridge): an array kept in plain Java (numbers as Double), as RN's
// JavaOnlyArray.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

/**
 * Only three push methods, unlike React Native's JavaOnlyArray, which also pushes booleans, ints,
 * nulls and arrays.
 */
public class JavaOnlyArray implements WritableArray {
    public final List<Object> backing = new ArrayList<>();

    @Override
    public int size() {
        return backing.size();
    }

    @Override
    public double getDouble(int index) {
        return ((Number) backing.get(index)).doubleValue();
    }

    @Override
    public ReadableMap getMap(int index) {
        return (ReadableMap) backing.get(index);
    }

    @Override
    public ArrayList<Object> toArrayList() {
        ArrayList<Object> list = new ArrayList<>();
        for (Object value : backing) list.add(Arguments.toJava(value));
        return list;
    }

    @Override
    public void pushDouble(double value) {
        backing.add(value);
    }

    @Override
    public void pushString(String value) {
        backing.add(value);
    }

    @Override
    public void pushMap(ReadableMap value) {
        backing.add(value);
    }

    @Override
    public String toString() {
        return backing.toString();
    }
}
