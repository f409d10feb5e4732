// Stand-in (React Native): the UI manager a UIManagerProvider creates.
package com.facebook.react.bridge;

public interface UIManager {
}
