// Stand-in (React Native): the core view manager for native component "RCTModalHostView".
package com.facebook.react.views.modal;

import com.facebook.react.uimanager.ViewManager;

public class ReactModalHostManager extends ViewManager {
    @Override
    public String getName() {
        return "RCTModalHostView";
    }
}
