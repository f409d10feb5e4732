// Stand-in (React Native): ReactDelegate, the activity's React delegate; it loads the app into a root view and
// forwards the activity's lifecycle to the instance manager.
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ReactDelegate {
    public final Activity activity;
    public ReactNativeHost nativeHost;
    private final Bundle launchOptions;
    private ReactRootView rootView;

    /**
     * The ReactHost argument is ignored here, unlike React Native's ReactDelegate, which keeps it
     * and loads the app through it in bridgeless mode; loadApp here throws instead.
     */
    public ReactDelegate(Activity activity, ReactHost reactHost, Bundle launchOptions) {
        this.activity = activity;
        this.launchOptions = launchOptions;
    }

    protected ReactDelegate(Activity activity, ReactNativeHost nativeHost, Bundle launchOptions) {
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
        rootView.startReactApplication(nativeHost.getReactInstanceManager(), appKey, launchOptions);
    }

    public void onHostResume() {
        if (nativeHost != null && nativeHost.hasInstance()) nativeHost.getReactInstanceManager().onHostResume(activity);
    }

    public void onHostDestroy() {
        if (nativeHost != null && nativeHost.hasInstance()) nativeHost.getReactInstanceManager().onHostDestroy(activity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (nativeHost != null && nativeHost.hasInstance()) nativeHost.getReactInstanceManager().onActivityResult(activity, requestCode, resultCode, data);
    }

    public boolean onBackPressed() {
        if (nativeHost == null || !nativeHost.hasInstance()) return false;
        nativeHost.getReactInstanceManager().onBackPressed();
        return true;
    }
}
