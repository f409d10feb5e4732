// Stand-in (Shizuku): the client's user service holders, by tag.
package shizuku;

import java.util.HashMap;
import java.util.Map;

public final class ServiceRegistry {
    public static final Map<String, ServiceHolder> holders = new HashMap<>();

    private ServiceRegistry() {}
}
