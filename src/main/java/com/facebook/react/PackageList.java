package com.facebook.react;

import app.planner.util.PlannerModuleProvider;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The app's packages: the planner's native modules (kind 0) and the slider view manager (kind 1).
 */
public class PackageList {
    public PackageList(ReactNativeHost reactNativeHost) {
    }

    public ArrayList<ReactPackage> getPackages() {
        return new ArrayList<>(Arrays.<ReactPackage>asList(
                new PlannerModuleProvider(0),
                new PlannerModuleProvider(1)));
    }
}
