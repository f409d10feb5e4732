// Stand-in (React Native): the core view manager for native component "VirtualView".
package com.facebook.react.views.virtual.view;

import com.facebook.react.uimanager.ViewManager;

public class ReactVirtualViewManager extends ViewManager {
    @Override
    public String getName() {
        return "VirtualView";
    }
}
