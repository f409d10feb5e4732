// Stand-in (React Native): the core view manager for native component "AndroidTextInput".
package com.facebook.react.views.textinput;

import com.facebook.react.uimanager.ViewManager;

public class ReactTextInputManager extends ViewManager {
    @Override
    public String getName() {
        return "AndroidTextInput";
    }
}
