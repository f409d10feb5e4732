// Stand-in (React Native): ReactActivityDelegate's ReactDelegate for the bridge host.
package reactapp;

import android.app.Activity;
import android.os.Bundle;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactDelegate;
import com.facebook.react.ReactNativeHost;

public class LegacyReactDelegate extends ReactDelegate {
    public LegacyReactDelegate(ReactActivityDelegate owner, Activity activity, ReactNativeHost host, Bundle launchOptions, boolean fabricEnabled) {
        // Drops fabricEnabled, which React Native's ReactDelegate keeps.
        super(activity, host, launchOptions);
    }
}
