// Stand-in (React Native): the core view manager for native component "RCTImageView".
package com.facebook.react.views.image;

import com.facebook.react.uimanager.ViewManager;

public class ReactImageManager extends ViewManager {
    /** Arguments left at their defaults (Kotlin default-arguments constructor). */
    public ReactImageManager(Object a, Object b, Object c, int defaults, Object marker) {
    }

    @Override
    public String getName() {
        return "RCTImageView";
    }
}
