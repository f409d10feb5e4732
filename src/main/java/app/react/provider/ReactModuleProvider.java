/*
 * Bundles several React Native hooks into one class, where the integer kind picks what the
 * switching methods do. Depending on kind, it logs activity-update errors, returns a module-info
 * table or builds a view manager. Root configuration, the UI manager factory, default event types
 * and tracing-state reporting ignore kind and behave the same for every instance. An instance is
 * built with the wanted kind and then used through the interface that matches it. No state exists
 * beyond the final kind field.
 */
package app.react.provider;

import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.NativeMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.UIManager;
import com.facebook.react.bridge.UIManagerProvider;
import com.facebook.react.devsupport.inspector.TracingState;
import com.facebook.react.devsupport.inspector.TracingStateListener;
import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.runtime.ReactHostInspectorTarget;
import com.facebook.react.uimanager.UIConstantsProviderBinding;
import com.facebook.react.uimanager.UIManagerModuleConstants;
import com.facebook.react.views.debuggingoverlay.DebuggingOverlayManager;
import com.facebook.react.views.drawer.ReactDrawerLayoutManager;
import com.facebook.react.views.image.ReactImageManager;
import com.facebook.react.views.modal.ReactModalHostManager;
import com.facebook.react.views.progressbar.ReactProgressBarViewManager;
import com.facebook.react.views.safeareaview.ReactSafeAreaViewManager;
import com.facebook.react.views.scroll.ReactHorizontalScrollContainerViewManager;
import com.facebook.react.views.scroll.ReactHorizontalScrollViewManager;
import com.facebook.react.views.scroll.ReactNestedScrollViewManager;
import com.facebook.react.views.scroll.ReactScrollViewManager;
import com.facebook.react.views.swiperefresh.SwipeRefreshLayoutManager;
import com.facebook.react.views.switchview.ReactSwitchManager;
import com.facebook.react.views.text.PreparedLayoutTextViewManager;
import com.facebook.react.views.text.ReactTextViewManager;
import com.facebook.react.views.text.SelectableTextViewManager;
import com.facebook.react.views.textinput.ReactTextInputManager;
import com.facebook.react.views.unimplementedview.ReactUnimplementedViewManager;
import com.facebook.react.views.view.ReactViewManager;
import com.facebook.react.views.virtual.view.ReactVirtualViewManager;

import featureflags.FeatureFlags;
import featureflags.FeatureFlagsAccessor;

import host.HostContext;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import kotlin.collections.MapsKt;

import modules.ModuleInfoProvider;

import root.RootConfigurator;
import root.RootHost;
import root.RootSpec;

import tasks.FailureListener;

import uistate.UIManagerState;

public final class ReactModuleProvider
        implements ModuleInfoProvider, FailureListener, TracingStateListener,
        UIConstantsProviderBinding.DefaultEventTypesProvider, Provider,
        UIManagerProvider, RootConfigurator {

    // Selects which of the implemented behaviours this instance provides.
    public final int kind;

    /**
     * Any int is accepted; a kind not named in a switch takes that switch's default branch, so
     * kind 3, for example, logs the resume message and gets an empty module map.
     */
    public ReactModuleProvider(int kind) {
        this.kind = kind;
    }

    /**
     * The host context is neither stored nor read; these instances get kind 5, which matches no
     * case, so get() returns a horizontal scroll container manager.
     */
    public ReactModuleProvider(HostContext hostContext) {
        this.kind = 5;
    }

    @Override
    public final void onActivityUpdateError(Exception exc) {
        // Kinds 1 and 2 report pause and remove failures, and every other kind, 0 included,
        // reports a resume failure; only the remove failure logs at error level, and all three use
        // the tag "w" with the exception message appended.
        switch (this.kind) {
            case 1:
                Log.w("w", "Failed to pause activity updates: " + exc.getMessage());
                return;
            case 2:
                Log.e("w", "Failed to remove activity updates: " + exc.getMessage());
                return;
            default:
                Log.w("w", "Failed to resume activity updates: " + exc.getMessage());
                return;
        }
    }

    @Override
    public final Map getModuleInfos() {
        // Only kind 0 yields entries; every other kind gets an empty map.
        switch (this.kind) {
            case 0:
                HashMap map = new HashMap();
                String simpleName = "MLRNMapViewModule";
                // Each entry is keyed by the module name, which also fills the name and class-name
                // arguments; the map view module is the only one of the ten whose fourth flag is
                // true.
                map.put(simpleName, new ReactModuleInfo(simpleName, simpleName, false, true, true));
                String simpleName2 = "MLRNCameraModule";
                map.put(simpleName2, new ReactModuleInfo(simpleName2, simpleName2, false, false, true));
                String simpleName3 = "MLRNGeoJSONSourceModule";
                map.put(simpleName3, new ReactModuleInfo(simpleName3, simpleName3, false, false, true));
                String simpleName4 = "MLRNVectorSourceModule";
                map.put(simpleName4, new ReactModuleInfo(simpleName4, simpleName4, false, false, true));
                String simpleName5 = "MLRNOfflineModule";
                map.put(simpleName5, new ReactModuleInfo(simpleName5, simpleName5, false, false, true));
                String simpleName6 = "MLRNStaticMapModule";
                map.put(simpleName6, new ReactModuleInfo(simpleName6, simpleName6, false, false, true));
                String simpleName7 = "MLRNLocationModule";
                map.put(simpleName7, new ReactModuleInfo(simpleName7, simpleName7, false, false, true));
                String simpleName8 = "MLRNLogModule";
                map.put(simpleName8, new ReactModuleInfo(simpleName8, simpleName8, false, false, true));
                String simpleName9 = "MLRNNetworkModule";
                map.put(simpleName9, new ReactModuleInfo(simpleName9, simpleName9, false, false, true));
                String simpleName10 = "MLRNTransformRequestModule";
                map.put(simpleName10, new ReactModuleInfo(simpleName10, simpleName10, false, false, true));
                return map;
            default:
                return MapsKt.emptyMap();
        }
    }

    @Override
    public final void configureRoot(RootHost rootHost, RootSpec rootSpec, boolean flag) {
        // The flag is ignored, and the root spec is handed straight to the host to apply.
        rootHost.apply(rootSpec);
    }

    @Override
    public final UIManager createUIManager(ReactApplicationContext reactApplicationContext) {
        // The result is null whatever the context or kind.
        int i = UIManagerState.VALUE;
        return null;
    }

    @Override
    public final Object get() {
        // Each call builds a fresh manager; kinds 8 and 10 to 24 map to one manager each, and any
        // other kind, 9 and 5 included, falls to the horizontal scroll container manager.
        switch (this.kind) {
            case 8:
                return new DebuggingOverlayManager();
            case 10:
                return new ReactProgressBarViewManager();
            case 11:
                return new ReactSafeAreaViewManager();
            case 12:
                // The flag is read on every call, so the same kind can yield the nested or the
                // plain scroll view manager depending on the flag at that moment.
                return ((FeatureFlagsAccessor) FeatureFlags.accessor).useNestedScrollViewAndroid()
                        ? new ReactNestedScrollViewManager(null, 1, null)
                        : new ReactScrollViewManager(null, 1, null);
            case 13:
                return new ReactSwitchManager();
            case 14:
                return new SwipeRefreshLayoutManager();
            case 15:
                return new ReactImageManager(null, null, null, 7, null);
            case 16:
                return new ReactModalHostManager();
            case 17:
                return new ReactDrawerLayoutManager();
            case 18:
                return new ReactTextInputManager();
            case 19:
                // As with kind 12, the current flag picks the manager per call: the
                // prepared-layout text manager when it is set, the classic text manager otherwise.
                return FeatureFlags.usePreparedLayoutText()
                        ? new PreparedLayoutTextViewManager(null, 1, null)
                        : new ReactTextViewManager(null, 1, null);
            case 20:
                return new SelectableTextViewManager(null, 1, null);
            case 21:
                return new ReactViewManager();
            case 22:
                return new ReactVirtualViewManager();
            case 23:
                return new ReactUnimplementedViewManager();
            case 24:
                return new ReactHorizontalScrollViewManager(null, 1, null);
            default:
                return new ReactHorizontalScrollContainerViewManager();
        }
    }

    @Override
    public final NativeMap getDefaultEventTypes() {
        // Builds a two-entry map keyed bubblingEventTypes and directEventTypes from the UI manager
        // constants and converts it into a native map; kind plays no part.
        kotlin.Pair[] pairArr = {new kotlin.Pair("bubblingEventTypes", UIManagerModuleConstants.getBubblingEventTypeConstants()), new kotlin.Pair("directEventTypes", UIManagerModuleConstants.getDirectEventTypeConstants())};
        return Arguments.makeNativeMap(MapsKt.mapOf(pairArr));
    }

    @Override
    public final void onStateChanged(TracingState tracingState, boolean enabled) {
        // Every tracing change is forwarded to the inspector target's static report method,
        // whatever the kind.
        ReactHostInspectorTarget.reportTracingState(null, tracingState, enabled);
    }
}
