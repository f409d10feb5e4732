/*
 * Defines five mission calls that cross a process boundary as binder transactions, with string
 * arguments and a string or int result carried in Parcels. Stub.asInterface gives a caller the
 * Stub object itself when it lives in the same process, and otherwise a Proxy over the binder. A
 * Proxy writes the interface token and the arguments, sends the transaction and reads the reply.
 * On the serving side onTransact checks the token, reads the arguments in the order the Proxy
 * wrote them, calls the subclass's method and writes a no-exception header followed by the result.
 */
package app.dji.mission;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The DJI mission calls, served by the Shizuku user service or the root helper. As AIDL's Java:
 * Stub serves the calls of a binder from another process, and Proxy makes them over that binder.
 */
public interface DjiMissionService extends IInterface {
    String listMissions() throws RemoteException;

    String readMission(String missionId) throws RemoteException;

    String createMission(String kmzBase64, String metadataJson) throws RemoteException;

    String installMission(String missionId, String kmzBase64) throws RemoteException;

    int clearBackups() throws RemoteException;

    abstract class Stub extends Binder implements DjiMissionService {
        public static final String DESCRIPTOR = "app.dji.mission.DjiMissionService";
        /**
         * Stub and Proxy share these codes, which are offsets from FIRST_CALL_TRANSACTION in
         * declaration order, so each side picks the method by the same number.
         */
        static final int TRANSACTION_listMissions = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_readMission = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_createMission = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_installMission = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_clearBackups = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            // Registering this object under DESCRIPTOR is what lets queryLocalInterface in
            // asInterface find it in the same process and skip the Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /** The service itself when the binder is local, otherwise a Proxy over the binder. */
        public static DjiMissionService asInterface(IBinder binder) {
            // A null binder gives null rather than a Proxy, so callers must check the result
            // before use.
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof DjiMissionService ? (DjiMissionService) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /** An exception thrown here reaches the caller through the reply (Binder writes it). */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only codes in the user call range carry the interface token. A token for a different
            // interface makes enforceInterface throw before any argument is read.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) data.enforceInterface(DESCRIPTOR);
            String result;
            switch (code) {
                case TRANSACTION_listMissions: result = listMissions(); break;
                // Arguments are read in the same order that Proxy.call writes them, so the order
                // of the parameters is part of the wire format.
                case TRANSACTION_readMission: result = readMission(data.readString()); break;
                case TRANSACTION_createMission: result = createMission(data.readString(), data.readString()); break;
                case TRANSACTION_installMission: result = installMission(data.readString(), data.readString()); break;
                // clearBackups returns an int, so it writes its own reply and returns early
                // instead of falling through to the string reply below.
                case TRANSACTION_clearBackups: {
                    int count = clearBackups();
                    reply.writeNoException();
                    reply.writeInt(count);
                    return true;
                }
                default: return super.onTransact(code, data, reply, flags);
            }
            // The no-exception header has to come before the result, because Proxy.call runs
            // readException before any result is read.
            reply.writeNoException();
            reply.writeString(result);
            return true;
        }

        private static class Proxy implements DjiMissionService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public String listMissions() throws RemoteException {
                Parcel reply = call(TRANSACTION_listMissions);
                // The finally block recycles the reply Parcel that call handed over, even when
                // reading the result fails.
                try { return reply.readString(); } finally { reply.recycle(); }
            }

            @Override
            public String readMission(String missionId) throws RemoteException {
                Parcel reply = call(TRANSACTION_readMission, missionId);
                try { return reply.readString(); } finally { reply.recycle(); }
            }

            @Override
            public String createMission(String kmzBase64, String metadataJson) throws RemoteException {
                Parcel reply = call(TRANSACTION_createMission, kmzBase64, metadataJson);
                try { return reply.readString(); } finally { reply.recycle(); }
            }

            @Override
            public String installMission(String missionId, String kmzBase64) throws RemoteException {
                Parcel reply = call(TRANSACTION_installMission, missionId, kmzBase64);
                try { return reply.readString(); } finally { reply.recycle(); }
            }

            @Override
            public int clearBackups() throws RemoteException {
                Parcel reply = call(TRANSACTION_clearBackups);
                try { return reply.readInt(); } finally { reply.recycle(); }
            }

            /**
             * Sends one call and returns its reply past the exception header; readException
             * rethrows the service's exception. The caller recycles the reply.
             */
            private Parcel call(int code, String... args) throws RemoteException {
                // Both Parcels come from the pool. Data is always recycled here, but reply is
                // recycled only on failure, because on success it passes to the caller.
                Parcel data = Parcel.obtain(), reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    for (String arg : args) data.writeString(arg);
                    mRemote.transact(code, data, reply, 0);
                    // readException consumes the header that onTransact wrote and rethrows a
                    // service-side exception, which leaves the reply positioned at the result.
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException error) {
                    reply.recycle();
                    throw error;
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
