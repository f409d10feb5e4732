/*
 * Tests the app's React packages and the kind-selected ReactModuleProvider under Robolectric. The
 * first test starts the test app and reads its host's packages and view managers. The second
 * builds providers of several kinds directly and checks the module info map, view manager, event
 * type map and log output each kind gives. The global FeatureFlags accessor is swapped only around
 * the flag-dependent checks and then put back.
 */
package app.react.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.Log;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.views.scroll.ReactNestedScrollViewManager;
import com.facebook.react.views.text.PreparedLayoutTextViewManager;
import featureflags.ExperimentalFlagDefaults;
import featureflags.FeatureFlags;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.maplibre.reactnative.MLRNPackage;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import testutil.TestApp;

@RunWith(RobolectricTestRunner.class)
public class ReactModuleProviderTest {
    /** In the started app, the map package lists ten module infos; the core package's view
     * managers come from the providers. */
    @Test
    public void packagesExposeModulesAndViewManagers() {
        TestApp.start();
        // Index 1 follows PackageList's order, where the map package comes right after the core
        // package.
        MLRNPackage map = (MLRNPackage) TestApp.host().getPackages().get(1);
        Map<String, ReactModuleInfo> infos = map.getReactModuleInfoProvider().getModuleInfos();
        assertEquals(10, infos.size());
        // Of the two modules checked, only the map view module asks for eager initialisation.
        assertTrue(infos.get("MLRNMapViewModule").needsEagerInit);
        assertFalse(infos.get("MLRNCameraModule").needsEagerInit);
        List<String> names = new ArrayList<>();
        for (ViewManager manager : TestApp.host().getViewManagers()) names.add(manager.getName());
        assertTrue(names.containsAll(List.of("DebuggingOverlay", "AndroidHorizontalScrollContentView", "RCTScrollView", "RCTText", "RCTView")));
    }

    /** Module infos per kind, flag-chosen managers, event types, and logging by kind. */
    @Test
    public void kindsSelectBehaviour() {
        // Kind 0 builds a new map on every call, while kinds 3 and 5 share a single empty
        // instance.
        assertNotSame(new ReactModuleProvider(0).getModuleInfos(), new ReactModuleProvider(0).getModuleInfos());
        assertSame(new ReactModuleProvider(3).getModuleInfos(), new ReactModuleProvider(5).getModuleInfos());
        assertTrue(new ReactModuleProvider(3).getModuleInfos().isEmpty());
        Object flags = FeatureFlags.accessor;
        // ExperimentalFlagDefaults(1) supplies the flag values under which kinds 12 and 19 pick
        // ReactNestedScrollViewManager and PreparedLayoutTextViewManager.
        FeatureFlags.accessor = new ExperimentalFlagDefaults(1);
        try {
            assertTrue(new ReactModuleProvider(12).get() instanceof ReactNestedScrollViewManager);
            assertTrue(new ReactModuleProvider(19).get() instanceof PreparedLayoutTextViewManager);
        } finally {
            // Restoring the accessor in finally keeps the swapped flags from reaching other tests
            // when an assertion fails.
            FeatureFlags.accessor = flags;
        }
        JavaOnlyMap types = (JavaOnlyMap) new ReactModuleProvider(0).getDefaultEventTypes();
        // backing is the map's own store, so its keys are exactly the two event groups.
        assertEquals(Set.of("bubblingEventTypes", "directEventTypes"), types.backing.keySet());
        new ReactModuleProvider(2).onActivityUpdateError(new Exception("x"));
        new ReactModuleProvider(0).onActivityUpdateError(new Exception("y"));
        // The log items under tag w come in call order. The first, from kind 2, is at error level,
        // and the second, from kind 0, names the exception's message after a fixed prefix.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("w");
        assertEquals(Log.ERROR, logs.get(0).type);
        assertEquals("Failed to resume activity updates: y", logs.get(1).msg);
    }
}
