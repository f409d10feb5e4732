// Stand-in (React Native): the core view manager for native component "AndroidProgressBar".
package com.facebook.react.views.progressbar;

import com.facebook.react.uimanager.ViewManager;

public class ReactProgressBarViewManager extends ViewManager {
    @Override
    public String getName() {
        return "AndroidProgressBar";
    }
}
