// Stand-in (React Native): the core view manager for native component "AndroidHorizontalScrollContentView".
package com.facebook.react.views.scroll;

import com.facebook.react.uimanager.ViewManager;

public class ReactHorizontalScrollContainerViewManager extends ViewManager {
    @Override
    public String getName() {
        return "AndroidHorizontalScrollContentView";
    }
}
