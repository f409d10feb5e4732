// Stand-in (androidx.lifecycle): LifecycleRegistry, handing each event to its observers.
package androidx.lifecycle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public final class LifecycleRegistry {
    public final List<Consumer<Lifecycle.Event>> observers = new CopyOnWriteArrayList<>();

    /**
     * Forwards every event; androidx tracks state and drops repeats.
     */
    public void handleLifecycleEvent(Lifecycle.Event event) {
        for (Consumer<Lifecycle.Event> observer : observers) {
            observer.accept(event);
        }
    }
}
