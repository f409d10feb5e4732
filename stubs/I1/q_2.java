// Stand-in (React Native): ReactPackage under its scrambled name; c and d are
// createNativeModules and createViewManagers.
package I1;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import java.util.List;

public interface q_2 extends ReactPackage {
    List c(ReactApplicationContext reactContext);

    List d(ReactApplicationContext reactContext);

    @Override
    default List<? extends NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return c(reactContext);
    }

    @Override
    default List<? extends ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return d(reactContext);
    }
}
