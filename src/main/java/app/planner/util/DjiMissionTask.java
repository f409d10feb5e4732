/*
 * Runnable that runs one DjiMissionModule step when it is posted. Mode 0 handles a bind timeout, 1
 * starts binding, 2 releases the binding, and any other mode handles a dropped service connection.
 */
package app.planner.util;

import com.dalrilix.planner.DjiMissionModule;

public final class DjiMissionTask implements Runnable {
    public final DjiMissionModule module;
    public final int mode;

    public DjiMissionTask(DjiMissionModule djiMissionModule, int mode) {
        this.mode = mode;
        this.module = djiMissionModule;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                DjiMissionModule.handleBindTimeout(this.module);
                return;
            case 1:
                DjiMissionModule.startBinding(this.module);
                return;
            case 2:
                DjiMissionModule.releaseBinding(this.module);
                return;
            default:
                // The service is cleared first. A failure is raised only if a bind is in progress
                // or callers are still waiting, so an idle module just loses its service.
                this.module.service = null;
                if (this.module.binding || !this.module.waiting.isEmpty()) {
                    this.module.failBinding("SHIZUKU_DISCONNECTED", "DJI helper disconnected. Try again.");
                }
                return;
        }
    }
}
