/*
 * Service connection that does no work on the callback thread. Both callbacks post work to the
 * module's handler, so connecting and disconnecting are handled in that handler's order. A
 * disconnect posts the DjiMissionTask branch for mode 3.
 */
package app.planner.util;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dalrilix.planner.DjiMissionModule;

import kotlin.jvm.internal.Intrinsics;

public final class DjiServiceConnection implements ServiceConnection {
    public final DjiMissionModule module;

    public DjiServiceConnection(DjiMissionModule djiMissionModule) {
        this.module = djiMissionModule;
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // A null name or binder throws here, before anything is posted.
        Intrinsics.checkNotNullParameter(componentName, "name");
        Intrinsics.checkNotNullParameter(iBinder, "binder");
        this.module.handler.post(new IndexedRunnable(this.module, 26, iBinder));
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        Intrinsics.checkNotNullParameter(componentName, "name");
        this.module.handler.post(new DjiMissionTask(this.module, 3));
    }
}
