/*
 * Covers four RunnableTask uses and checks the state each one leaves behind. A spring animation is
 * sampled on every Choreographer frame until it stops. A surface stop is checked on both its
 * map-backed and its legacy view-state stores. A service disconnect is checked across two
 * connections, and a timer reset is checked across two managers, only one of which has an active
 * headless task.
 */
package app.runnables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Choreographer;
import animation.DynamicSpring;
import animation.SpringModel;
import collections.IntObjectHashMap;
import com.facebook.react.modules.core.JavaTimerManager;
import headless.HeadlessTaskContexts;
import holders.ValueHolder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import mounting.SurfaceMounter;
import mounting.ViewState;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import services.ServiceBinder;
import services.ServiceBinding;
import timers.TimerManagerSet;

@RunWith(RobolectricTestRunner.class)
public class RunnableTaskTest {
    @Test
    public void springSettlesOnTargetAfterItsDelayWithinItsBounds() {
        ValueHolder property = new ValueHolder(0f);
        // The test expects the value to stay 0 for the first 100 ms, to be held at maxValue 105 at
        // its highest, and to settle at 100.
        DynamicSpring spring = new DynamicSpring(property, new SpringModel(100, 200, 0.5));
        spring.maxValue = 105;
        long start = SystemClock.uptimeMillis();
        List<long[]> frames = new ArrayList<>();
        spring.start(100);
        Choreographer.getInstance().postFrameCallback(new Choreographer.FrameCallback() {
            @Override
            public void doFrame(long frameTimeNanos) {
                // Each frame stores the elapsed milliseconds and the float's bit pattern in one
                // long pair.
                frames.add(new long[]{SystemClock.uptimeMillis() - start, Float.floatToIntBits((Float) property.value)});
                // Re-posts itself while the spring runs, so the frames stop when the spring does.
                if (spring.running) Choreographer.getInstance().postFrameCallback(this);
            }
        });
        // Runs the main looper until no frames are left, which drives the whole animation.
        shadowOf(Looper.getMainLooper()).idle();
        float max = 0;
        for (long[] frame : frames) {
            float value = Float.intBitsToFloat((int) frame[1]);
            if (frame[0] <= 100) assertEquals(0f, value, 0f);
            max = Math.max(max, value);
        }
        // An underdamped spring overshoots its target; the value is held at maxValue.
        assertEquals(105f, max, 0f);
        assertEquals(100f, (Float) property.value, 0f);
        assertFalse(spring.running);
        // The shared scheduler must hold no callbacks once the spring has settled.
        assertTrue(DynamicSpring.getScheduler().callbacks.isEmpty());
    }

    @Test
    public void surfaceStopClearsViewStatesAndKeepsTheCallersReadHolds() {
        SurfaceMounter surface = new SurfaceMounter(3);
        surface.tagToViewState = new IntObjectHashMap<>();
        List<ViewState> states = new ArrayList<>();
        for (int tag = 1; tag <= 10; tag++) {
            states.add(new ViewState(tag, null));
            surface.tagToViewState.put(tag, states.get(tag - 1));
        }
        surface.tagsToDrop.put(4, "dropped");
        // Two read holds are taken before the stop; the task must return with both still held by
        // this thread.
        surface.viewStateLock.readLock().lock();
        surface.viewStateLock.readLock().lock();
        new RunnableTask(16, surface).run();
        assertEquals(2, surface.viewStateLock.getReadHoldCount());
        assertEquals(0, surface.tagToViewState.size);
        assertNull(surface.tagToViewState.get(3));
        // The cleared map expects growthLimit 14, computed as 15 - 15 / 8 = 15 - 1.
        assertEquals(15 - 15 / 8, surface.tagToViewState.growthLimit);
        // All ten cleared tags are recorded as erased.
        assertEquals(10, surface.erasedTags.size);
        assertEquals(0, surface.tagsToDrop.size);
        // Clearing tagsToDrop nulls its stored item as well as resetting its size.
        assertNull(surface.tagsToDrop.items[0]);
        for (ViewState state : states) assertTrue(state.deleted);

        SurfaceMounter legacy = new SurfaceMounter(4);
        // A surface with only the legacy ConcurrentHashMap takes the other branch; tag 7 must
        // still reach erasedTags.
        legacy.legacyTagToViewState = new ConcurrentHashMap<>();
        legacy.legacyTagToViewState.put(7, states.get(0));
        new RunnableTask(16, legacy).run();
        assertTrue(legacy.legacyTagToViewState.isEmpty());
        assertEquals(7, legacy.erasedTags.keys[0]);
    }

    @Test
    public void serviceDisconnectReachesEveryConnectionThenReleases() {
        ComponentName name = new ComponentName("app", "app.Service");
        List<String> told = new ArrayList<>();
        ServiceBinding binding = null;
        // Both connections bind the same component, and the binding kept is the one the second
        // bind returned.
        for (String id : new String[]{"a", "b"}) {
            binding = ServiceBinder.bind(name, new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName component, IBinder service) {}

                @Override
                public void onServiceDisconnected(ComponentName component) {
                    told.add(id + component.getClassName());
                }
            });
        }
        // Kind 17 disconnects the binding, tells every connection, and then drops the binding from
        // the registry.
        new RunnableTask(17, binding).run();
        // Sorted because the order in which connections are told is not fixed.
        told.sort(null);
        assertEquals(List.of("aapp.Service", "bapp.Service"), told);
        assertTrue(binding.connections.isEmpty());
        assertFalse(ServiceBinder.bindings.containsKey(name));
    }

    @Test
    public void timersResetOnlyWhereNoHeadlessTaskIsActive() {
        TimerManagerSet set = new TimerManagerSet();
        JavaTimerManager idle = new JavaTimerManager(RuntimeEnvironment.getApplication());
        // Wrapping the context gives busy its own reactApplicationContext, so the headless task
        // marked on it does not count for idle.
        JavaTimerManager busy = new JavaTimerManager(new android.content.ContextWrapper(idle.reactApplicationContext));
        // Both managers start paused, running tasks and with a frame callback posted, so any reset
        // shows as a flag that changed.
        for (JavaTimerManager manager : new JavaTimerManager[]{idle, busy}) {
            manager.paused.set(true);
            manager.isRunningTasks.set(true);
            manager.frameCallbackPosted = true;
            set.timerManagers.add(manager);
        }
        HeadlessTaskContexts.getInstance(busy.reactApplicationContext).activeTasks.add(1);
        // Initialized before the task runs, since the reset works with the frame choreographer.
        choreography.FrameChoreographer.initialize();
        new RunnableTask(set, 0).run();
        assertFalse(idle.isRunningTasks.get());
        assertFalse(idle.frameCallbackPosted);
        assertTrue(busy.isRunningTasks.get());
        assertTrue(busy.frameCallbackPosted);
    }
}
