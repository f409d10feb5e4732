// Stand-in (React Native): ReactActivityDelegate. onCreate runs the launch (RunnableTask
// kind 4), which makes the React delegate and loads the main component; the activity's
// lifecycle, results and back presses go through it.
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import app.runnables.RunnableTask;

public class ReactActivityDelegate {
    public final Activity activity;
    private final String mainComponentName;
    public ReactDelegate reactDelegate;

    public ReactActivityDelegate(Activity activity, String mainComponentName) {
        this.activity = activity;
        this.mainComponentName = mainComponentName;
    }

    public String getMainComponentName() {
        return mainComponentName;
    }

    /** Initial properties for the main component; none by default. */
    public Bundle composeLaunchOptions() {
        return null;
    }

    public boolean isWideColorGamutEnabled() {
        return false;
    }

    public boolean isFabricEnabled() {
        return false;
    }

    public Activity getPlainActivity() {
        return activity;
    }

    public ReactNativeHost getReactNativeHost() {
        return ((ReactApplication) activity.getApplication()).getReactNativeHost();
    }

    public ReactHost getReactHost() {
        return ((ReactApplication) activity.getApplication()).getReactHost();
    }

    public void loadApp(String appKey) {
        reactDelegate.loadApp(appKey);
        activity.setContentView(reactDelegate.getReactRootView());
    }

    public void onCreate(Bundle savedInstanceState) {
        new RunnableTask(4, this).run();
    }

    public void onResume() {
        reactDelegate.onHostResume();
    }

    public void onDestroy() {
        reactDelegate.onHostDestroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        reactDelegate.onActivityResult(requestCode, resultCode, data);
    }

    public boolean onBackPressed() {
        return reactDelegate.onBackPressed();
    }
}
