// Stand-in (androidx.core / support): the shared service bindings by component.
package services;

import android.content.ComponentName;
import android.content.ServiceConnection;
import java.util.HashMap;
import java.util.Map;

public final class ServiceBinder {
    public static final Map<ComponentName, ServiceBinding> bindings = new HashMap<>();

    private ServiceBinder() {}

    public static synchronized ServiceBinding bind(ComponentName name, ServiceConnection connection) {
        ServiceBinding binding = bindings.computeIfAbsent(name, ServiceBinding::new);
        binding.connections.add(connection);
        return binding;
    }

    public static synchronized void release(ServiceBinding binding) {
        bindings.remove(binding.componentName, binding);
    }
}
