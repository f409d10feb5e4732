// Stand-in (React Native): the core view manager for native component "AndroidSwipeRefreshLayout".
package com.facebook.react.views.swiperefresh;

import com.facebook.react.uimanager.ViewManager;

public class SwipeRefreshLayoutManager extends ViewManager {
    @Override
    public String getName() {
        return "AndroidSwipeRefreshLayout";
    }
}
