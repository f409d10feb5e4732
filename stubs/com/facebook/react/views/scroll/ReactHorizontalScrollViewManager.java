// Stand-in (React Native): the core view manager for native component "AndroidHorizontalScrollView".
package com.facebook.react.views.scroll;

import com.facebook.react.uimanager.ViewManager;

public class ReactHorizontalScrollViewManager extends ViewManager {
    /** Arguments left at their defaults (Kotlin default-arguments constructor). */
    public ReactHorizontalScrollViewManager(Object a, int defaults, Object marker) {
    }

    @Override
    public String getName() {
        return "AndroidHorizontalScrollView";
    }
}
