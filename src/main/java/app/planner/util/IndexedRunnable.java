/*
 * Runs the action that an index picks, using a target and an argument given at construction. Index
 * 26 completes a connection to the DJI mission service. It stores the service wrapped from the
 * binder, cancels the bind timeout, clears the binding flag and then replays the queued requests
 * against the new service. Any other index throws.
 */
package app.planner.util;

import android.os.IBinder;

import com.dalrilix.planner.DjiMissionModule;

import java.util.ArrayList;

import app.dji.mission.DjiMissionService;

/**
 * Work posted with an index that picks it. 26: the DJI helper connected.
 */
public final class IndexedRunnable implements Runnable {
    public final Object target;
    public final int index;
    public final Object argument;

    public IndexedRunnable(Object target, int index, Object argument) {
        this.target = target;
        this.index = index;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 26:
                // Takes the service, ends the bind and runs the queued requests.
                DjiMissionModule module = (DjiMissionModule) this.target;
                module.service = DjiMissionService.Stub.asInterface((IBinder) this.argument);
                // Cancelling the timeout here keeps it from firing after the service has already
                // been set.
                module.handler.removeCallbacks(module.getBindTimeout());
                module.binding = false;
                // The queue is copied before it is cleared. runAction can then add to
                // module.waiting during the loop without disturbing the iteration, and new entries
                // wait for a later pass.
                ArrayList<PendingAction> pending = new ArrayList<>(module.waiting);
                module.waiting.clear();
                for (PendingAction request : pending) {
                    module.runAction(request, module.service);
                }
                return;
            default:
                throw new IllegalStateException("Unknown index " + this.index);
        }
    }
}
