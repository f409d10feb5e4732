// Stand-in (React Native): the core view manager for native component "AndroidSwitch".
package com.facebook.react.views.switchview;

import com.facebook.react.uimanager.ViewManager;

public class ReactSwitchManager extends ViewManager {
    @Override
    public String getName() {
        return "AndroidSwitch";
    }
}
