// Stand-in (androidx.lifecycle): LifecycleRegistry, handing each event to its observers.
package androidx.lifecycle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public final class u_2 {
    public final List<Consumer<m_2>> observers = new CopyOnWriteArrayList<>();

    public void d(m_2 event) {
        for (Consumer<m_2> observer : observers) {
            observer.accept(event);
        }
    }
}
