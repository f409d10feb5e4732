// Stand-in (React Native): the React delegate of the bridge host, whose root view follows the
// activity delegate's Fabric setting.
package reactapp;

import android.app.Activity;
import android.os.Bundle;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;

public class LegacyReactDelegate extends HostReactDelegate {
    private final boolean fabricEnabled;

    public LegacyReactDelegate(ActivityLaunchDelegate owner, Activity activity, ReactNativeHost host, Bundle launchOptions, boolean fabricEnabled) {
        super(activity, host, launchOptions);
        this.fabricEnabled = fabricEnabled;
    }

    @Override
    protected ReactRootView createRootView() {
        ReactRootView rootView = super.createRootView();
        rootView.fabric = fabricEnabled;
        return rootView;
    }
}
