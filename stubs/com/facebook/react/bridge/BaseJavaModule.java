// Stand-in (React Native bridge): the base of Java native modules.
package com.facebook.react.bridge;

import java.util.Map;

public abstract class BaseJavaModule implements NativeModule {
    /** Constants exported to JavaScript; none by default. */
    public Map<String, Object> getConstants() {
        return null;
    }

    @Override
    public void invalidate() {
    }
}
