// Stand-in (Shizuku): the arguments of a user service and the bundles sent to the server.
package shizuku;

import android.content.ComponentName;
import android.os.Bundle;

/**
 * Packs the service arguments into a bundle for binding; the unbinding bundle adds a remove flag.
 */
public class ServiceArgs {
    public final ComponentName componentName;
    public boolean debug;
    public String processName;
    public String tag;
    public int version;

    public ServiceArgs(ComponentName componentName) {
        this.componentName = componentName;
    }

    public static Bundle bindBundle(ServiceArgs args) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("component", args.componentName);
        bundle.putBoolean("debuggable", args.debug);
        bundle.putString("processName", args.processName);
        bundle.putString("tag", args.tag);
        bundle.putInt("version", args.version);
        return bundle;
    }

    public static Bundle unbindBundle(ServiceArgs args, boolean remove) {
        Bundle bundle = bindBundle(args);
        bundle.putBoolean("remove", remove);
        return bundle;
    }
}
