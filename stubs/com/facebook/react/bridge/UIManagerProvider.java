// Stand-in (React Native): creates the UI manager for a React context.
package com.facebook.react.bridge;

public interface UIManagerProvider {
    UIManager createUIManager(ReactApplicationContext context);
}
