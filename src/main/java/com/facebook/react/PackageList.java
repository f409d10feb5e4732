package com.facebook.react;

import app.planner.util.PlannerModuleProvider;
import com.facebook.react.shell.MainReactPackage;
import java.util.ArrayList;
import java.util.Arrays;
import org.maplibre.reactnative.MLRNPackage;

/**
 * The app's packages: React Native's core views, the map library, the planner's native modules
 * (kind 0) and the slider view manager (kind 1).
 */
public class PackageList {
    public PackageList(ReactNativeHost reactNativeHost) {
    }

    public ArrayList<ReactPackage> getPackages() {
        return new ArrayList<>(Arrays.<ReactPackage>asList(
                new MainReactPackage(),
                new MLRNPackage(),
                new PlannerModuleProvider(0),
                new PlannerModuleProvider(1)));
    }
}
