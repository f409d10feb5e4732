// Stand-in (React Native): the root view an app is started in. With no JavaScript engine here,
// starting the app creates the React context and its modules and records the app key.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {
    public String appKey;

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager instanceManager, String moduleName, Bundle launchOptions) {
        appKey = moduleName;
        instanceManager.createReactContextInBackground();
    }
}
