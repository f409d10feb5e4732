// Stand-in (React Native): the core view manager for native component "RCTText".
package com.facebook.react.views.text;

import com.facebook.react.uimanager.ViewManager;

public class ReactTextViewManager extends ViewManager {
    /** Arguments left at their defaults (Kotlin default-arguments constructor). */
    public ReactTextViewManager(Object a, int defaults, Object marker) {
    }

    @Override
    public String getName() {
        return "RCTText";
    }
}
