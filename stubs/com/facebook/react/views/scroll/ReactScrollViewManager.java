// Stand-in (React Native): the core view manager for native component "RCTScrollView".
package com.facebook.react.views.scroll;

import com.facebook.react.uimanager.ViewManager;

public class ReactScrollViewManager extends ViewManager {
    /** Arguments left at their defaults (Kotlin default-arguments constructor). */
    public ReactScrollViewManager(Object a, int defaults, Object marker) {
    }

    @Override
    public String getName() {
        return "RCTScrollView";
    }
}
