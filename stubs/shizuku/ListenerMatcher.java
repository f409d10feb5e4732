// Stand-in (Shizuku): matches the wrapper of one permission listener.
package shizuku;

import java.util.function.Predicate;

public final class ListenerMatcher implements Predicate<PermissionListenerWrapper> {
    private final ShizukuClient.OnPermissionResultListener listener;

    public ListenerMatcher(ShizukuClient.OnPermissionResultListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean test(PermissionListenerWrapper wrapper) {
        return wrapper.listener == listener;
    }
}
