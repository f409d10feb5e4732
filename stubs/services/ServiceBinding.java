// Stand-in (androidx.core / support): one shared binding to a service and the connections bound through it.
package services;

import android.content.ComponentName;
import android.content.ServiceConnection;
import java.util.HashSet;

public final class ServiceBinding {
    public final ComponentName componentName;
    public final HashSet<ServiceConnection> connections = new HashSet<>();

    public ServiceBinding(ComponentName componentName) {
        this.componentName = componentName;
    }
}
