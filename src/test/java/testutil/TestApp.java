package testutil;

import com.dalrilix.planner.MainActivity;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as Android does and finds the modules React Native's host registered. */
public final class TestApp {
    private TestApp() {}

    public static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** React Native's host of the started app: its packages, view managers and context. */
    public static ReactInstanceManager host() {
        return ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactInstanceManager();
    }

    public static ReactApplicationContext reactContext() {
        return host().getCurrentReactContext();
    }

    /** Starts the app and returns its registered module of the given class. */
    public static <T> T module(Class<T> type) {
        start();
        for (NativeModule module : reactContext().getNativeModules()) {
            if (type.isInstance(module)) return type.cast(module);
        }
        throw new AssertionError("No registered module " + type.getName());
    }
}
