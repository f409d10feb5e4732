/*
 * Kotlin one-argument callback that, once it is handed a DjiMissionService, installs or starts a
 * mission and returns that call's result. The constructor that was used fixes the mode. The (id,
 * payload, promise) order means install, and the (promise, id, payload) order means start.
 */
package app.planner.util;

import com.facebook.react.bridge.Promise;
import com.dalrilix.planner.DjiMissionModule;

import kotlin.jvm.functions.Function1;

import app.dji.mission.DjiMissionService;

public final class DjiMissionAction implements Function1 {
    public final String missionId;
    public final String payload;
    public final Promise promise;
    public final int mode;

    public DjiMissionAction(String missionId, String payload, Promise promise) {
        this.mode = 0;
        this.missionId = missionId;
        this.payload = payload;
        this.promise = promise;
    }

    public DjiMissionAction(Promise promise, String missionId, String payload) {
        this.mode = 1;
        this.promise = promise;
        this.missionId = missionId;
        this.payload = payload;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                return DjiMissionModule.installMissionWithService(this.promise, this.missionId, this.payload, (DjiMissionService) obj);
            default:
                return DjiMissionModule.startMissionWithService(this.promise, this.missionId, this.payload, (DjiMissionService) obj);
        }
    }
}
