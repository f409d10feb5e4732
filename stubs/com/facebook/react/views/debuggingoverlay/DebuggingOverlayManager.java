// Stand-in (React Native): the core view manager for native component "DebuggingOverlay".
package com.facebook.react.views.debuggingoverlay;

import com.facebook.react.uimanager.ViewManager;

public class DebuggingOverlayManager extends ViewManager {
    @Override
    public String getName() {
        return "DebuggingOverlay";
    }
}
