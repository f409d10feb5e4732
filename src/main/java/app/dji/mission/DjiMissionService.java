package app.dji.mission;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The DJI mission calls, served by the Shizuku user service or the root helper.
 */
public interface DjiMissionService extends IInterface {
    String listMissions() throws RemoteException;

    String readMission(String missionId) throws RemoteException;

    String createMission(String kmzBase64, String metadataJson) throws RemoteException;

    String installMission(String missionId, String kmzBase64) throws RemoteException;

    int clearBackups() throws RemoteException;

    abstract class Stub extends Binder implements DjiMissionService {
        public static final String DESCRIPTOR = "app.dji.mission.DjiMissionService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static DjiMissionService asInterface(IBinder binder) {
            return binder == null ? null : (DjiMissionService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
