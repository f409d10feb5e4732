// Stand-in (React Native): HeadlessJsTaskContext, one per context, with its active task ids.
package headless;

import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public final class HeadlessTaskContexts {
    private static final Map<Object, HeadlessTaskContexts> INSTANCES = new WeakHashMap<>();
    public final Set<Integer> activeTasks = new CopyOnWriteArraySet<>();

    public static synchronized HeadlessTaskContexts getInstance(Object context) {
        return INSTANCES.computeIfAbsent(context, c -> new HeadlessTaskContexts());
    }
}
