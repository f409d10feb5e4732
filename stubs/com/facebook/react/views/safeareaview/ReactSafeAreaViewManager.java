// Stand-in (React Native): the core view manager for native component "RCTSafeAreaView".
package com.facebook.react.views.safeareaview;

import com.facebook.react.uimanager.ViewManager;

public class ReactSafeAreaViewManager extends ViewManager {
    @Override
    public String getName() {
        return "RCTSafeAreaView";
    }
}
