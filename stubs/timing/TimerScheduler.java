// Stand-in (React Native): the timing module's scheduler, posting the timer frame callback once.
package timing;

import com.facebook.react.modules.core.JavaTimerManager;

public final class TimerScheduler {
    public final JavaTimerManager timerModule;
    public boolean scheduled;

    public TimerScheduler(JavaTimerManager timerModule) {
        this.timerModule = timerModule;
    }
}
