// Stand-in (React Native): the activity's React delegate; it loads the app into a root view and
// forwards the activity's lifecycle to the instance manager.
package reactapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import com.facebook.react.ReactHost;
import com.facebook.react.ReactRootView;

public class HostReactDelegate {
    public final Activity activity;
    public NativeHostHandle nativeHost;
    private final Bundle launchOptions;
    private ReactRootView rootView;

    public HostReactDelegate(Activity activity, ReactHost reactHost, Bundle launchOptions) {
        this.activity = activity;
        this.launchOptions = launchOptions;
    }

    protected HostReactDelegate(Activity activity, NativeHostHandle nativeHost, Bundle launchOptions) {
        this(activity, (ReactHost) null, launchOptions);
        this.nativeHost = nativeHost;
    }

    protected ReactRootView createRootView() {
        return new ReactRootView(activity);
    }

    public ReactRootView getReactRootView() {
        return rootView;
    }

    public void loadApp(String appKey) {
        if (nativeHost == null) throw new UnsupportedOperationException("The bridgeless host is not part of this stand-in.");
        rootView = createRootView();
        rootView.startReactApplication(nativeHost.getInstanceManager(), appKey, launchOptions);
    }

    public void onHostResume() {
        if (nativeHost != null && nativeHost.hasInstance()) nativeHost.getInstanceManager().onHostResume(activity);
    }

    public void onHostDestroy() {
        if (nativeHost != null && nativeHost.hasInstance()) nativeHost.getInstanceManager().onHostDestroy(activity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (nativeHost != null && nativeHost.hasInstance()) nativeHost.getInstanceManager().onActivityResult(activity, requestCode, resultCode, data);
    }

    public boolean onBackPressed() {
        if (nativeHost == null || !nativeHost.hasInstance()) return false;
        nativeHost.getInstanceManager().onBackPressed();
        return true;
    }
}
