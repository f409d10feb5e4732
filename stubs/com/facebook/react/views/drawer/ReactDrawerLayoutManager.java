// Stand-in (React Native): the core view manager for native component "AndroidDrawerLayout".
package com.facebook.react.views.drawer;

import com.facebook.react.uimanager.ViewManager;

public class ReactDrawerLayoutManager extends ViewManager {
    @Override
    public String getName() {
        return "AndroidDrawerLayout";
    }
}
