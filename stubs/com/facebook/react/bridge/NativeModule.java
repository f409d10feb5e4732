// Stand-in (React Native bridge): a native module registered under a name.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();

    void invalidate();
}
