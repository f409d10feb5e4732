// Stand-in (Shizuku): the client side of one user service; it hands the service's binder to the
// waiting connections on the main looper.
package shizuku;

import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import java.util.LinkedHashSet;
import java.util.Set;

public class ServiceHolder {
    public final ServiceArgs args;
    public final Set<ServiceConnection> connections = new LinkedHashSet<>();

    public ServiceHolder(ServiceArgs args) {
        this.args = args;
    }

    public void connected(IBinder binder) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (ServiceConnection connection : connections) connection.onServiceConnected(args.componentName, binder);
        });
    }

    public void died() {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (ServiceConnection connection : connections) connection.onServiceDisconnected(args.componentName);
        });
    }
}
