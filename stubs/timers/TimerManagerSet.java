// Stand-in (React Native): the timer managers told when a headless JS task finishes.
package timers;

import com.facebook.react.modules.core.JavaTimerManager;
import java.util.concurrent.CopyOnWriteArraySet;

public final class TimerManagerSet {
    public final CopyOnWriteArraySet<JavaTimerManager> timerManagers = new CopyOnWriteArraySet<>();
}
