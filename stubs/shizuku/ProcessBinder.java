// Stand-in (the binder of a service in another process, as the binder driver hands it over): it
// only forwards each transaction to the service's binder and offers no local interface, so the
// client goes through its AIDL Proxy. The service's Binder.transact writes an exception it throws
// into the reply, as in the service's own process.
package shizuku;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ProcessBinder extends Binder {
    private final IBinder service;

    public ProcessBinder(IBinder service) {
        this.service = service;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return service.transact(code, data, reply, flags);
    }
}
