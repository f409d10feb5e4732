/*
 * Defers one app-update call so it can run later, for example from a handler: mode 0 runs the
 * update check and any other mode runs the install. Both get the module and promise stored at
 * construction.
 */
package app.planner.util;

import com.facebook.react.bridge.Promise;
import com.dalrilix.planner.AppUpdateModule;

public final class AppUpdateTask implements Runnable {
    public final AppUpdateModule module;
    public final Promise promise;
    public final int mode;

    public AppUpdateTask(AppUpdateModule appUpdateModule, Promise promise, int mode) {
        this.mode = mode;
        this.module = appUpdateModule;
        this.promise = promise;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                AppUpdateModule.runUpdateCheck(this.module, this.promise);
                return;
            default:
                AppUpdateModule.runUpdateInstall(this.module, this.promise);
                return;
        }
    }
}
