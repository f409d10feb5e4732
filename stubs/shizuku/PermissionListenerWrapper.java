// Stand-in (Shizuku): a registered permission listener.
package shizuku;

public final class PermissionListenerWrapper {
    public final ShizukuClient.OnPermissionResultListener listener;

    public PermissionListenerWrapper(ShizukuClient.OnPermissionResultListener listener) {
        this.listener = listener;
    }
}
