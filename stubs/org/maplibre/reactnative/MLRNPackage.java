// Stand-in (MapLibre React Native): the map library's package; its module infos drive which modules it creates.
package org.maplibre.reactnative;

import app.react.provider.ReactModuleProvider;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import java.util.ArrayList;
import java.util.List;
import modules.ModuleInfoProvider;
import org.maplibre.reactnative.modules.MLRNTransformRequestModule;

public class MLRNPackage implements ReactPackage {
    public ModuleInfoProvider getReactModuleInfoProvider() {
        return new ReactModuleProvider(0);
    }

    /** The listed module of that name; null for those this program does not ship. */
    public NativeModule getModule(String name, ReactApplicationContext context) {
        return name.equals("MLRNTransformRequestModule") ? new MLRNTransformRequestModule(context) : null;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext context) {
        List<NativeModule> modules = new ArrayList<>();
        for (String name : getReactModuleInfoProvider().getModuleInfos().keySet()) {
            NativeModule module = getModule(name, context);
            if (module != null) modules.add(module);
        }
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext context) {
        return new ArrayList<>();
    }
}
