// Stand-in (Shizuku): the server's binder. It asks the user for permission (the console answers)
// and runs user services in-process, handing out for each a binder that plays its own process.
package aidl;

import android.content.ComponentName;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import java.util.HashMap;
import java.util.Map;
import shizuku.ProcessBinder;
import shizuku.ServiceHolder;
import shizuku.ShizukuClient;

public class ShizukuService extends Binder {
    public static final int REQUEST_CODE = 4817;
    private final Map<String, IBinder> services = new HashMap<>();
    private final Map<String, ServiceHolder> holders = new HashMap<>();

    /** Shizuku shows its dialog; the console's grant or deny answers it. */
    public void requestPermission() {}

    public void addUserService(ServiceHolder holder, Bundle args) {
        if (!ShizukuClient.startsUserServices) return;
        ComponentName component = args.getParcelable("component");
        String tag = args.getString("tag") != null ? args.getString("tag") : component.getClassName();
        IBinder binder = services.get(tag);
        if (binder == null) {
            try {
                Object service = Class.forName(component.getClassName()).getDeclaredConstructor().newInstance();
                binder = new ProcessBinder(service instanceof IBinder ? (IBinder) service : ((IInterface) service).asBinder());
            } catch (ReflectiveOperationException error) {
                throw new IllegalStateException(error);
            }
            services.put(tag, binder);
        }
        holders.put(tag, holder);
        holder.connected(binder);
    }

    public void removeUserService(ServiceHolder holder, Bundle args) {
        String tag = args.getString("tag") != null ? args.getString("tag") : ((ComponentName) args.getParcelable("component")).getClassName();
        services.remove(tag);
    }

    /** Shizuku stops: its user services die and their connections hear it. */
    public void stop() {
        for (String tag : services.keySet()) holders.get(tag).died();
        services.clear();
    }
}
