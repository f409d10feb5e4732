// Stand-in (React Native): the core package; its view managers come from the providers of kinds 8 to 24.
package com.facebook.react.shell;

import app.react.provider.ReactModuleProvider;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import java.util.ArrayList;
import java.util.List;

public class MainReactPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext context) {
        // Gives no modules; React Native's MainReactPackage supplies core native modules, such as
        // DialogModule.
        return new ArrayList<>();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext context) {
        List<ViewManager> managers = new ArrayList<>();
        for (int kind = 8; kind <= 24; kind++) managers.add((ViewManager) new ReactModuleProvider(kind).get());
        return managers;
    }
}
