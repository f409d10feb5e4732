// Stand-in (React Native): the core view manager for native component "RCTView".
package com.facebook.react.views.view;

import com.facebook.react.uimanager.ViewManager;

public class ReactViewManager extends ViewManager {
    @Override
    public String getName() {
        return "RCTView";
    }
}
