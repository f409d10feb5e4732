// Stand-in (React Native bridge): a JavaScript callback.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
