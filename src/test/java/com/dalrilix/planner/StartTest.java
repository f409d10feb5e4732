/*
 * Starts the app and checks what React Native's host registered: the root view's app key, the
 * order of the packages and native modules, and the position of the slider view manager.
 */
package com.dalrilix.planner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import app.planner.util.PlannerModuleProvider;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.uimanager.ViewManager;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testutil.TestApp;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /** MainApplication, then the launcher MainActivity, whose MainDelegate loads component "main";
     * React Native's host creates the modules and view managers of PackageList's packages. */
    @Test
    public void startRegistersPackagesModulesAndSlider() {
        MainActivity activity = TestApp.start();
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        // The first child of the content view is the React root view, and its appKey names the
        // component it loads.
        assertEquals("main", ((ReactRootView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).appKey);
        List<String> names = new ArrayList<>();
        // Appending kind tells the two PlannerModuleProvider instances apart as 0 and 1.
        for (ReactPackage p : TestApp.host().getPackages()) names.add(p.getClass().getSimpleName() + (p instanceof PlannerModuleProvider ? ((PlannerModuleProvider) p).kind : ""));
        assertEquals(List.of("MainReactPackage", "MLRNPackage", "PlannerModuleProvider0", "PlannerModuleProvider1"), names);
        names.clear();
        for (NativeModule module : TestApp.reactContext().getNativeModules()) names.add(module.getName());
        // The order of the modules is part of the check, not just the set of names.
        assertEquals(List.of("MLRNTransformRequestModule", "DjiMission", "TerrainDem", "DocumentExport", "License", "AppUpdate", "SmartController"), names);
        names.clear();
        for (ViewManager manager : TestApp.host().getViewManagers()) names.add(manager.getName());
        // Holds when RNCSlider is the last view manager registered.
        assertEquals(names.size() - 1, names.indexOf("RNCSlider"));
    }
}
