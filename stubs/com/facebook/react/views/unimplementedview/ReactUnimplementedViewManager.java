// Stand-in (React Native): the core view manager for native component "UnimplementedNativeView".
package com.facebook.react.views.unimplementedview;

import com.facebook.react.uimanager.ViewManager;

public class ReactUnimplementedViewManager extends ViewManager {
    @Override
    public String getName() {
        return "UnimplementedNativeView";
    }
}
