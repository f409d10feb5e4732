// Stand-in (React Native): the core view manager for native component "RCTSelectableText".
package com.facebook.react.views.text;

import com.facebook.react.uimanager.ViewManager;

public class SelectableTextViewManager extends ViewManager {
    /** Arguments left at their defaults (Kotlin default-arguments constructor). */
    public SelectableTextViewManager(Object a, int defaults, Object marker) {
    }

    @Override
    public String getName() {
        return "RCTSelectableText";
    }
}
