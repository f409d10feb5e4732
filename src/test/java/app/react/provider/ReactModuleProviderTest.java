package app.react.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Log;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.views.scroll.ReactNestedScrollViewManager;
import com.facebook.react.views.text.PreparedLayoutTextViewManager;
import featureflags.FeatureFlags;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.maplibre.reactnative.MLRNPackage;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReactModuleProviderTest {
    /** The map package lists ten module infos and creates its transform module; the core package
     * gets its view managers from the providers. */
    @Test
    public void packagesExposeModulesAndViewManagers() {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        MLRNPackage map = new MLRNPackage();
        Map<String, ReactModuleInfo> infos = map.getReactModuleInfoProvider().getModuleInfos();
        assertEquals(10, infos.size());
        assertTrue(infos.get("MLRNMapViewModule").needsEagerInit);
        assertFalse(infos.get("MLRNCameraModule").needsEagerInit);
        assertEquals("MLRNTransformRequestModule", map.createNativeModules(context).get(0).getName());
        List<String> names = new ArrayList<>();
        for (ViewManager manager : new MainReactPackage().createViewManagers(context)) names.add(manager.getName());
        assertEquals(17, names.size());
        assertTrue(names.containsAll(List.of("DebuggingOverlay", "AndroidHorizontalScrollContentView", "RCTScrollView", "RCTText", "RCTView")));
    }

    /** Module infos per kind, flag-chosen managers, event types, and logging by kind. */
    @Test
    public void kindsSelectBehaviour() {
        assertNotSame(new ReactModuleProvider(0).getModuleInfos(), new ReactModuleProvider(0).getModuleInfos());
        assertSame(new ReactModuleProvider(3).getModuleInfos(), new ReactModuleProvider(5).getModuleInfos());
        assertTrue(new ReactModuleProvider(3).getModuleInfos().isEmpty());
        Object flags = FeatureFlags.accessor;
        FeatureFlags.accessor = new b2.d_2(1);
        try {
            assertTrue(new ReactModuleProvider(12).get() instanceof ReactNestedScrollViewManager);
            assertTrue(new ReactModuleProvider(19).get() instanceof PreparedLayoutTextViewManager);
        } finally {
            FeatureFlags.accessor = flags;
        }
        JavaOnlyMap types = (JavaOnlyMap) new ReactModuleProvider(0).getDefaultEventTypes();
        assertEquals(Set.of("bubblingEventTypes", "directEventTypes"), types.backing.keySet());
        new ReactModuleProvider(2).onActivityUpdateError(new Exception("x"));
        new ReactModuleProvider(0).onActivityUpdateError(new Exception("y"));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("w");
        assertEquals(Log.ERROR, logs.get(0).type);
        assertEquals("Failed to resume activity updates: y", logs.get(1).msg);
    }
}
