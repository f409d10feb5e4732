// Stand-in (React Native): holds the application's packages and its instance manager.
package com.facebook.react;

import android.app.Application;
import java.util.List;

public abstract class ReactNativeHost {
    private final Application application;
    private ReactInstanceManager instanceManager;

    protected ReactNativeHost(Application application) {
        this.application = application;
    }

    protected abstract List<ReactPackage> getPackages();

    protected String getJSMainModuleName() {
        return "index.android";
    }

    public abstract boolean getUseDeveloperSupport();

    public synchronized ReactInstanceManager getReactInstanceManager() {
        // Only packages are used; React Native also applies developer support and the module name.
        if (instanceManager == null) instanceManager = new ReactInstanceManager(application, getPackages());
        return instanceManager;
    }

    public synchronized boolean hasInstance() {
        return instanceManager != null;
    }
}
