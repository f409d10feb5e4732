/*
 * React package whose contents depend on the kind given at construction. Kind 0 supplies six
 * native modules and no view managers. Any other kind supplies no native modules and only the
 * ReactSliderManager view manager.
 */
package app.planner.util;

import kotlin.collections.ArraysKt;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.uimanager.ViewManager;
import com.dalrilix.planner.AppUpdateModule;
import com.dalrilix.planner.DjiMissionModule;
import com.dalrilix.planner.DocumentExportModule;
import com.dalrilix.planner.LicenseModule;
import com.dalrilix.planner.SmartControllerModule;
import com.dalrilix.planner.TerrainDemModule;
import com.reactnativecommunity.slider.ReactSliderManager;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class PlannerModuleProvider implements ReactPackage {
    public final int kind;

    /**
     * The kind is not range-checked, so every value other than 0 takes the slider branches.
     */
    public PlannerModuleProvider(int i) {
        this.kind = i;
    }

    @Override // ReactPackage
    public final List createNativeModules(ReactApplicationContext reactApplicationContext) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(reactApplicationContext, "reactContext");
                // Each call builds fresh module instances that all share the given context. The
                // returned list is a fixed-size view over the array.
                return ArraysKt.asList(new ReactContextBaseJavaModule[]{new DjiMissionModule(reactApplicationContext), new TerrainDemModule(reactApplicationContext), new DocumentExportModule(reactApplicationContext), new LicenseModule(reactApplicationContext), new AppUpdateModule(reactApplicationContext), new SmartControllerModule(reactApplicationContext)});
            default:
                // The shared empty list is immutable, so callers cannot add to it.
                return Collections.EMPTY_LIST;
        }
    }

    @Override // ReactPackage
    public final List createViewManagers(ReactApplicationContext reactApplicationContext) {
        switch (this.kind) {
            case 0:
                return kotlin.collections.EmptyList.INSTANCE;
            default:
                return Arrays.asList(new ViewManager[]{new ReactSliderManager()});
        }
    }
}
