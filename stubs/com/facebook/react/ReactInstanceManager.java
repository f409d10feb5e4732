// Stand-in (React Native): ReactInstanceManager. It builds the React application context and
// creates every package's native modules and view managers in it; with no JavaScript engine
// here, a back press goes straight to the activity's default handling.
package com.facebook.react;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {
    public volatile boolean contextCreationStarted;
    private final Context application;
    private final List<ReactPackage> packages;
    private final List<ViewManager> viewManagers = new ArrayList<>();
    private ReactApplicationContext currentContext;
    private Activity currentActivity;

    public ReactInstanceManager(Context application, List<ReactPackage> packages) {
        this.application = application;
        this.packages = packages;
    }

    public List<ReactPackage> getPackages() {
        return packages;
    }

    public List<ViewManager> getViewManagers() {
        return viewManagers;
    }

    public ReactApplicationContext getCurrentReactContext() {
        return currentContext;
    }

    public void createReactContextInBackground() {
        if (contextCreationStarted) return;
        contextCreationStarted = true;
        recreateReactContextInBackground();
    }

    /**
     * Builds the context synchronously on the calling thread, unlike React Native, which does this
     * on a background thread and also loads the JavaScript bundle.
     */
    public synchronized void recreateReactContextInBackground() {
        if (currentContext != null) currentContext.destroy();
        viewManagers.clear();
        ReactApplicationContext context = new ReactApplicationContext(application);
        for (ReactPackage reactPackage : packages) {
            context.getNativeModules().addAll(reactPackage.createNativeModules(context));
            viewManagers.addAll(reactPackage.createViewManagers(context));
        }
        if (currentActivity != null) context.onHostResume(currentActivity);
        currentContext = context;
    }

    public void onHostResume(Activity activity) {
        currentActivity = activity;
        if (currentContext != null) currentContext.onHostResume(activity);
    }

    public void onHostDestroy(Activity activity) {
        if (currentActivity != activity) return;
        currentActivity = null;
        if (currentContext != null) currentContext.onHostDestroy();
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (currentContext != null) currentContext.onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * Never sends the press to JavaScript, unlike React Native, which emits a back press event
     * once a context exists.
     */
    public void onBackPressed() {
        if (currentActivity instanceof ReactActivity) ((ReactActivity) currentActivity).invokeDefaultBackPressed();
    }
}
