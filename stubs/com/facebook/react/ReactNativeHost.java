// Stand-in (React Native): holds the application's packages and its instance manager.
package com.facebook.react;

import android.app.Application;
import java.util.List;
import reactapp.InstanceManager;
import reactapp.NativeHostHandle;

public abstract class ReactNativeHost implements NativeHostHandle {
    private final Application application;
    private InstanceManager instanceManager;

    protected ReactNativeHost(Application application) {
        this.application = application;
    }

    protected abstract List<ReactPackage> getPackages();

    protected String getJSMainModuleName() {
        return "index.android";
    }

    public abstract boolean getUseDeveloperSupport();

    public synchronized InstanceManager getReactInstanceManager() {
        if (instanceManager == null) instanceManager = new InstanceManager(application, getPackages());
        return instanceManager;
    }

    @Override
    public synchronized boolean hasInstance() {
        return instanceManager != null;
    }

    @Override
    public InstanceManager getInstanceManager() {
        return getReactInstanceManager();
    }
}
