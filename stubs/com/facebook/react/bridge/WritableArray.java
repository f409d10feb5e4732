// Stand-in (React Native bridge): an array handed to JavaScript.
package com.facebook.react.bridge;

public interface WritableArray extends ReadableArray {
    void pushDouble(double value);

    void pushString(String value);

    void pushMap(ReadableMap value);
}
