// Stand-in (React Native): a posted UI block (Kotlin lambda).
package com.facebook.react.uimanager;

public interface f0_2 {
    void invoke();
}
