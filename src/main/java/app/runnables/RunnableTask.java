/*
 * Packs many unrelated deferred jobs into one Runnable: an integer task type chosen at
 * construction picks the switch branch that run() executes, and the payload is cast to whatever
 * type that branch needs. The jobs span React Native startup and teardown, Fabric mount reporting,
 * timers, spring animation frames, emoji font loading, AndroidX lifecycle and fragment state, and
 * a few view refreshes. The instance keeps no mutable state of its own; every branch works on the
 * payload and objects reachable from it. Two branches create further work through this class:
 * surface stopping builds a new instance of type 28 for the UI thread, and the spring frame branch
 * reposts the scheduler's frame task while animations remain.
 */
package app.runnables;

import animation.AnimationScheduler;
import animation.DurationScaleListener;
import animation.DynamicSpring;
import animation.FrameCallbackDispatcher;
import animation.SpringModel;
import animation.SpringState;

import app.dispatch.MapViewWrapper;
import app.tasks.ReactContainerView;
import app.tasks.ViewReferenceHolder;

import choreography.CallbackType;
import choreography.FrameChoreographer;

import collections.IndexedList;
import collections.IntObjectHashMap;
import collections.MapConstants;
import collections.SimpleMap;

import common.ArrayUtils;
import common.DebugUtils;

import compat.CompatDelegate;

import display.ColorModeHelper;

import emoji.MetadataCallback;

import emojidata.EmojiMetadataRepo;

import featureflags.FlagProvider;
import featureflags.FlagState;

import fontprovider.FontResult;

import graphics.FileMapping;

import headless.HeadlessTaskContexts;

import holders.ValueHolder;

import logging.DebugLog;

import mapevents.RegionChangeNotifier;

import mounting.SurfaceMounter;
import mounting.ViewState;

import reactapp.LegacyReactDelegate;

import reactui.MountReportTask;
import reactui.SurfaceStoppedAction;
import reactui.UIManagerListenerHolder;
import reactui.UiThreadBlock;

import kotlin.jvm.internal.Intrinsics;

import services.ServiceBinder;
import services.ServiceBinding;

import support.Failures;
import support.TypefaceFactory;

import timers.TimerManagerSet;

import timing.FrameCallbackOwner;
import timing.TimerScheduler;

import tracing.TraceNames;

import transitions.AnimationEndListener;

import work.ScheduledWork;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Trace;
import android.view.Choreographer;
import android.view.Window;

import androidx.emoji2.text.FontRequestMetadataLoader;
import androidx.emoji2.text.MetadataListReader;
import androidx.activity.ComponentActivity;
import androidx.activity.FullyDrawnReporter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewLifecycleOwner;
import androidx.fragment.app.J_2;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactDelegate;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.queue.MessageQueueThreadImpl;
import com.facebook.react.common.futures.SimpleSettableFuture;
import com.facebook.react.fabric.FabricUIManager;
import com.facebook.react.fabric.FabricUIManagerBinding;
import com.facebook.react.internal.turbomodule.core.TurboModuleManager;
import com.facebook.react.modules.core.JavaTimerManager;
import com.facebook.react.runtime.ReactInstance;
import com.facebook.react.uimanager.ViewManagerRegistry;
import com.facebook.react.views.view.WindowUtilKt;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.carousel.CarouselLayoutManager;

import expo.modules.webview.DomWebView;

import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.maplibre.reactnative.components.mapview.MLRNMapViewModule;

public final class RunnableTask implements Runnable {

    /**
     * Selects the branch of run(); values 0 to 28 have case labels and every other value falls to
     * the default timer branch.
     */
    public final int taskType;
    /**
     * Object that the chosen branch casts to its expected type; a mismatched type fails with
     * ClassCastException when run() is called.
     */
    public final Object payload;

    /**
     * Stores both values as given; nothing here ties the payload type to the task type.
     */
    public RunnableTask(int taskType, Object payload) {
        this.taskType = taskType;
        this.payload = payload;
    }

    // Always runs the timer manager branch.
    public RunnableTask(TimerManagerSet managers, int variant) {
        // Task type 29 has no case label in run(), so it reaches the default branch; the variant
        // argument is not stored.
        this.taskType = 29;
        this.payload = managers;
    }

    /**
     * Loads the font, builds the emoji metadata and reports the result to the callback. It returns
     * early if no callback is set. Any failure, including a non-zero result code, is reported
     * through onFailed. loader.cleanUp() runs after either outcome.
     */
    private void loadEmojiMetadata() {
        // The cast sits outside the try block, so a payload of the wrong type throws straight to
        // the caller instead of reaching onFailed.
        FontRequestMetadataLoader loader = (FontRequestMetadataLoader) payload;
        // Checking the callback under the lock first skips the font fetch entirely when nobody is
        // waiting; this early return also skips cleanUp.
        synchronized (loader.mLock) {
            if (loader.mCallback == null) {
                return;
            }
        }
        try {
            FontResult font = loader.retrieveFontInfo();
            int resultCode = font.resultCode;
            if (resultCode == 2) {
                // Lock is only acquired and released here.
                synchronized (loader.mLock) {
                }
            }
            // Any code other than 0 aborts; for example a code of 1 becomes the message
            // "fetchFonts result is not OK. (1)" and reaches onFailed through the catch below.
            if (resultCode != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
            }
            EmojiMetadataRepo metadataRepo;
            try {
                // The outer trace section wraps both the typeface build and the metadata parse,
                // and each section is closed in a finally so begin and end calls stay paired even
                // when a step throws.
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                Context context = loader.mContext;
                // createFromFontInfo takes an array, so the single font result is wrapped in a
                // one-element array.
                FontResult[] fonts = new FontResult[]{font};
                Trace.beginSection(TraceNames.limitLength("TypefaceCompat.createFromFontInfo"));
                Typeface typeface;
                try {
                    typeface = TypefaceFactory.impl.createFromFontInfo(context, fonts, 0);
                } finally {
                    Trace.endSection();
                }
                MappedByteBuffer buffer = FileMapping.mapFile(loader.mContext, font.uri);
                // A missing mapped buffer or a missing typeface is treated as failure and reaches
                // onFailed through the catch.
                if (buffer == null || typeface == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create");
                    metadataRepo = new EmojiMetadataRepo(typeface, MetadataListReader.read(buffer));
                } finally {
                    Trace.endSection();
                }
            } finally {
                Trace.endSection();
            }
            // The callback is read again under the lock instead of reusing the first check, so a
            // callback cleared in the meantime receives nothing.
            synchronized (loader.mLock) {
                MetadataCallback callback = loader.mCallback;
                if (callback != null) {
                    callback.onLoaded(metadataRepo);
                }
            }
            // cleanUp is called here on success and in the catch on failure rather than in a
            // finally; if onLoaded itself throws, control moves to the catch, which calls cleanUp
            // there.
            loader.cleanUp();
        } catch (Throwable t) {
            // Every Throwable, including one thrown by onLoaded, is routed to onFailed under the
            // same lock.
            synchronized (loader.mLock) {
                MetadataCallback callback = loader.mCallback;
                if (callback != null) {
                    callback.onFailed(t);
                }
            }
            loader.cleanUp();
        }
    }

    /**
     * Dispatches on taskType; each case casts the payload and returns, so exactly one branch runs
     * per call.
     */
    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                ((LayoutRoot) payload).measureAndLayout();
                return;
            case 1: {
                RegionChangeNotifier notifier = (RegionChangeNotifier) payload;
                MapViewWrapper mView = notifier.mapView;
                // checkNotNull throws if the notifier has no map view, so the event is never
                // emitted against null.
                Intrinsics.checkNotNull(mView);
                mView.emitMapEvent("onRegionDidChange", Boolean.TRUE);
                // The tracker's reason is reset to -1 only after the event has been emitted.
                mView.cameraChangeTracker.reason = -1;
                return;
            }
            case 2: {
                ReactInstance instance = (ReactInstance) payload;
                DebugUtils.beginTraceSection("initializeEagerTurboModules");
                TurboModuleManager moduleManager = instance.turboModuleManager;
                // getModule is called for each eager module name only for its side effect; the
                // returned module is discarded. The loop sits between beginTraceSection and
                // Trace.endSection.
                for (String moduleName : moduleManager.getEagerInitModuleNames()) {
                    moduleManager.getModule(moduleName);
                }
                Trace.endSection();
                return;
            }
            case 3: {
                ViewReferenceHolder holder = (ViewReferenceHolder) payload;
                // The view read from the holder's reference may be null, in which case this task
                // does nothing; otherwise its children are removed and its id set to -1.
                ReactContainerView builder = (ReactContainerView) holder.viewReference.get();
                if (builder != null) {
                    builder.removeAllViews();
                    builder.setId(-1);
                }
                return;
            }
            case 4: {
                ReactActivityDelegate launchDelegate = (ReactActivityDelegate) payload;
                String startupName = launchDelegate.getMainComponentName();
                // Launch options are composed before any delegate is built, because both delegate
                // constructors below take the bundle.
                Bundle argsBundle = launchDelegate.composeLaunchOptions();
                Activity act = launchDelegate.activity;
                // Window changes need both an activity and its window; wide color gamut also needs
                // API 26 or higher and the delegate's opt-in.
                if (act != null) {
                    Window window = act.getWindow();
                    if (window != null) {
                        WindowUtilKt.updateEdgeToEdgeFeatureFlag(act);
                        if (Build.VERSION.SDK_INT >= 26 && launchDelegate.isWideColorGamutEnabled()) {
                            ColorModeHelper.enableWideColorGamut(window);
                        }
                    }
                }
                // The bridgeless flag picks between a ReactDelegate built from the react host and
                // a LegacyReactDelegate built from the native host plus the Fabric setting; either
                // result is stored before loadApp runs.
                if (FlagState.isBridgelessEnabled()) {
                    launchDelegate.reactDelegate = new ReactDelegate(launchDelegate.getPlainActivity(), launchDelegate.getReactHost(), argsBundle);
                } else {
                    launchDelegate.reactDelegate = new LegacyReactDelegate(launchDelegate, launchDelegate.getPlainActivity(), launchDelegate.getReactNativeHost(), argsBundle, launchDelegate.isFabricEnabled());
                }
                // A null main component name leaves the app unloaded, though the delegate has
                // still been created.
                if (startupName != null) {
                    launchDelegate.loadApp(startupName);
                }
                return;
            }
            case 5: {
                ReactDelegate hostDelegate = (ReactDelegate) payload;
                ReactNativeHost container = hostDelegate.nativeHost;
                // Each nesting level reads nativeHost again and checks it for null; the context is
                // recreated only when the host reports an instance and returns a non-null instance
                // manager.
                if (container != null && container.hasInstance()) {
                    ReactNativeHost container2 = hostDelegate.nativeHost;
                    if ((container2 != null ? container2.getReactInstanceManager() : null) != null) {
                        ReactNativeHost container3 = hostDelegate.nativeHost;
                        if (container3 != null) {
                            ReactInstanceManager ctx = container3.getReactInstanceManager();
                            if (ctx != null) {
                                // The assertion requires that initial context creation has already
                                // started before a background recreate is requested.
                                DebugUtils.assertCondition(ctx.contextCreationStarted, "recreateReactContextInBackground should only be called after the initial createReactContextInBackground call.");
                                ctx.recreateReactContextInBackground();
                            }
                        }
                    }
                }
                return;
            }
            case 6: {
                MessageQueueThreadImpl.Companion.prepareAndLoop((SimpleSettableFuture) payload);
                return;
            }
            case 7: {
                DomWebView.injectPendingScript((DomWebView) payload);
                return;
            }
            case 8: {
                MLRNMapViewModule.layoutMapView((MLRNMapViewModule) payload);
                return;
            }
            case 9: {
                FrameCallbackOwner owner = (FrameCallbackOwner) payload;
                // The UI-thread assertion comes before the write, so this branch only sets the
                // pending flag from that thread.
                UiThreadUtil.assertOnUiThread();
                owner.frameState.pending = true;
                return;
            }
            case 10: {
                TimerScheduler timerScheduler = (TimerScheduler) payload;
                // The scheduled flag is set before posting, so while it stays true, further runs
                // of this branch do not post the timer frame callback again.
                if (!timerScheduler.scheduled) {
                    timerScheduler.scheduled = true;
                    FrameChoreographer rc = FrameChoreographer.instance;
                    // The choreographer must be initialized before this runs; otherwise this
                    // throws IllegalStateException.
                    if (rc == null) {
                        throw new IllegalStateException("ReactChoreographer needs to be initialized.");
                    }
                    rc.postFrameCallback(CallbackType.TIMERS_EVENTS, timerScheduler.timerModule.frameCallback);
                }
                return;
            }
            case 11: {
                MaterialButton.refreshDrawable((MaterialButton) payload);
                return;
            }
            case 12: {
                // The scheduler to drive is taken from the payload's owner holder, not from the
                // payload itself.
                AnimationScheduler scheduler = (AnimationScheduler) ((AnimationScheduler) payload).owner.value;
                // currentTime and frameTime are separate uptime readings; currentTime stamps
                // animations and measures elapsed time, while frameTime is compared with delayed
                // start times.
                long currentTime = SystemClock.uptimeMillis();
                ArrayList endingRequests = scheduler.callbacks;
                long frameTime = SystemClock.uptimeMillis();
                int i = 0;
                // The list is walked by index while slots may turn null; finished animations are
                // nulled instead of removed so indices do not shift, and the list is compacted
                // after the walk.
                while (i < endingRequests.size()) {
                    DynamicSpring animation = (DynamicSpring) endingRequests.get(i);
                    if (animation != null) {
                        SimpleMap delayedStarts = scheduler.delayedStartTimes;
                        Long startTime = (Long) delayedStarts.get(animation);
                        // An animation with a delayed start runs only once frameTime has passed
                        // its start time, and its entry is then removed. Example: start 1000 with
                        // frameTime 1000 waits; frameTime 1001 proceeds.
                        if (startTime == null || startTime < frameTime) {
                            if (startTime != null) {
                                delayedStarts.remove(animation);
                            }
                            long lastFrameTime = animation.lastFrameTime;
                            // A lastFrameTime of 0 marks a first frame: the time is stamped and
                            // the current value published without stepping the spring.
                            if (lastFrameTime == 0L) {
                                animation.lastFrameTime = currentTime;
                                animation.setPropertyValue(animation.value);
                            } else {
                                animation.lastFrameTime = currentTime;
                                float currentFrameRate = DynamicSpring.getScheduler().durationScale;
                                // Elapsed time is divided by the duration scale, so 16 ms at scale
                                // 0.5 counts as 32 ms of spring time; a scale of 0 yields
                                // Integer.MAX_VALUE as one very large step.
                                long timeUntilCurrentFrame = currentFrameRate == 0.0f
                                        ? Integer.MAX_VALUE
                                        : (long) ((currentTime - lastFrameTime) / currentFrameRate);
                                boolean finished;
                                // An end request jumps straight to the target, first applying any
                                // pending position; Float.MAX_VALUE in pendingPosition means no
                                // target is pending.
                                if (animation.endRequested) {
                                    float pending = animation.pendingPosition;
                                    if (pending != Float.MAX_VALUE) {
                                        animation.spring.finalPosition = pending;
                                        animation.pendingPosition = Float.MAX_VALUE;
                                    }
                                    animation.value = (float) animation.spring.finalPosition;
                                    animation.velocity = 0.0f;
                                    animation.endRequested = false;
                                    finished = true;
                                } else {
                                    // A pending target splits the step: half the elapsed time runs
                                    // toward the old target, then the target is switched and the
                                    // second half runs from that intermediate state. Example: 32
                                    // ms becomes two 16 ms steps.
                                    if (animation.pendingPosition != Float.MAX_VALUE) {
                                        SpringModel spring = animation.spring;
                                        double position = animation.value;
                                        float velocity = animation.velocity;
                                        long halfFrame = timeUntilCurrentFrame / 2L;
                                        SpringState state = spring.updateValues(position, velocity, halfFrame);
                                        SpringModel spring2 = animation.spring;
                                        spring2.finalPosition = animation.pendingPosition;
                                        animation.pendingPosition = Float.MAX_VALUE;
                                        SpringState state2 = spring2.updateValues(state.value, state.velocity, halfFrame);
                                        animation.value = state2.value;
                                        animation.velocity = state2.velocity;
                                    } else {
                                        SpringState state3 = animation.spring.updateValues(animation.value, animation.velocity, timeUntilCurrentFrame);
                                        animation.value = state3.value;
                                        animation.velocity = state3.velocity;
                                    }
                                    // The stepped value is clamped to the min and max bounds
                                    // before the settle test, so the test sees the clamped value.
                                    animation.value = Math.max(animation.value, animation.minValue);
                                    animation.value = Math.min(animation.value, animation.maxValue);
                                    float clampedValue = animation.value;
                                    float currentVelocity = animation.velocity;
                                    SpringModel damping = animation.spring;
                                    // The spring counts as settled only when both speed and
                                    // distance to the target fall below the spring's thresholds;
                                    // it is then snapped to the target with zero velocity.
                                    if (Math.abs(currentVelocity) < damping.velocityThreshold && Math.abs(clampedValue - ((float) damping.finalPosition)) < damping.valueThreshold) {
                                        animation.value = (float) animation.spring.finalPosition;
                                        animation.velocity = 0.0f;
                                        finished = true;
                                    } else {
                                        finished = false;
                                    }
                                }
                                // Clamped again because the end-request and snap paths set the
                                // value to the target without clamping; the result is then pushed
                                // to the animated property.
                                float finalVal = Math.max(Math.min(animation.value, animation.maxValue), animation.minValue);
                                animation.value = finalVal;
                                animation.setPropertyValue(finalVal);
                                // On finishing, the animation is marked stopped, dropped from
                                // delayed starts and nulled in the scheduler list, and
                                // lastFrameTime returns to 0 so a restart is treated as a first
                                // frame again.
                                if (finished) {
                                    ArrayList list = animation.endListeners;
                                    animation.running = false;
                                    AnimationScheduler springScheduler = DynamicSpring.getScheduler();
                                    springScheduler.delayedStartTimes.remove(animation);
                                    ArrayList list2 = springScheduler.callbacks;
                                    int index = list2.indexOf(animation);
                                    if (index >= 0) {
                                        list2.set(index, null);
                                        // listDirty tells the cleanup after the walk that null
                                        // slots must be removed.
                                        springScheduler.listDirty = true;
                                    }
                                    animation.lastFrameTime = 0L;
                                    animation.started = false;
                                    for (int listenerIndex = 0; listenerIndex < list.size(); listenerIndex++) {
                                        if (list.get(listenerIndex) != null) {
                                            AnimationEndListener endListener = (AnimationEndListener) list.get(listenerIndex);
                                            float endValue = animation.value;
                                            if (endValue < 1.0f) {
                                                throw null;
                                            }
                                            throw null;
                                        }
                                    }
                                    // Null listener entries are removed walking backward, so each
                                    // removal leaves the indices still to be visited unchanged.
                                    int listenerIndex = list.size() - 1;
                                    while (listenerIndex >= 0) {
                                        if (list.get(listenerIndex) == null) {
                                            list.remove(listenerIndex);
                                        }
                                        listenerIndex--;
                                    }
                                }
                            }
                        }
                    }
                    i++;
                }
                // Compaction runs only when some slot was nulled; walking backward keeps removals
                // from skipping entries.
                if (scheduler.listDirty) {
                    for (int index = endingRequests.size() - 1; index >= 0; index--) {
                        if (endingRequests.get(index) == null) {
                            endingRequests.remove(index);
                        }
                    }
                    // With no animations left on API 33 or later, the duration-scale listener is
                    // unregistered and its holder cleared.
                    if (endingRequests.size() == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        ValueHolder listenerHolder = scheduler.scaleListenerHolder;
                        ValueAnimator.unregisterDurationScaleChangeListener((DurationScaleListener) listenerHolder.value);
                        listenerHolder.value = null;
                    }
                    scheduler.listDirty = false;
                }
                // While animations remain, the scheduler's own frame task is posted for the next
                // frame, which keeps this loop running until the list empties.
                if (endingRequests.size() > 0) {
                    ValueHolder choreographerHolder = scheduler.choreographerHolder;
                    RunnableTask runnableTask = scheduler.frameTask;
                    ((Choreographer) choreographerHolder.value).postFrameCallback(new FrameCallbackDispatcher(0, runnableTask));
                }
                return;
            }
            case 13: {
                MountReportTask task = (MountReportTask) payload;
                FabricUIManager fabricUimanager = task.fabricUIManager;
                // The scheduled flag is cleared and the pending surface list swapped for a new
                // empty one before reporting, so ids added while reporting go to the next
                // notification.
                FabricUIManager.setMountNotificationScheduled(fabricUimanager, false);
                List<Integer> surfaceHandlersWithPendingUpdates = FabricUIManager.getSurfaceIdsWithPendingMountNotification(fabricUimanager);
                FabricUIManager.setSurfaceIdsWithPendingMountNotification(fabricUimanager, new ArrayList<Integer>());
                FabricUIManagerBinding mBinding = FabricUIManager.getBinding(fabricUimanager);
                // Mounts are reported only when a binding exists and the manager is not destroyed;
                // otherwise the taken ids are dropped.
                if (mBinding != null && !FabricUIManager.isDestroyed(fabricUimanager)) {
                    for (Integer num : surfaceHandlersWithPendingUpdates) {
                        mBinding.reportMount(num.intValue());
                    }
                }
                return;
            }
            case 14: {
                UIManagerListenerHolder listenerHolder = (UIManagerListenerHolder) payload;
                // Tracked tags and views are cleared every time; the listener is unregistered only
                // if it was listening, and the flag is reset first.
                listenerHolder.trackedTags.clear();
                listenerHolder.trackedViews.clear();
                if (listenerHolder.listening) {
                    listenerHolder.listening = false;
                    listenerHolder.uiManager.removeUIManagerEventListener(listenerHolder);
                }
                return;
            }
            case 15: {
                ((CarouselLayoutManager) payload).requestLayout();
                return;
            }
            case 16: {
                SurfaceMounter holder = (SurfaceMounter) payload;
                // With view recycling enabled, the registered view managers are copied under the
                // registry's lock and told the surface stopped, either directly on the UI thread
                // or through a new task of type 28 posted there.
                if (((FlagProvider) FlagState.provider).enableViewRecycling()) {
                    ViewManagerRegistry mngr = holder.viewManagerRegistry;
                    if (mngr != null) {
                        int surfaceId = holder.surfaceId;
                        ArrayList arrayList;
                        synchronized (mngr) {
                            arrayList = new ArrayList<>(mngr.viewManagers.values());
                        }
                        SurfaceStoppedAction stoppedAction = new SurfaceStoppedAction(arrayList, surfaceId);
                        if (UiThreadUtil.isOnUiThread()) {
                            stoppedAction.invoke();
                        } else {
                            UiThreadUtil.runOnUiThread(new RunnableTask(28, stoppedAction));
                        }
                    }
                }
                // A non-null tagToViewState selects the open-addressing map path; otherwise the
                // legacy concurrent map is used.
                if (holder.tagToViewState != null) {
                    ReentrantReadWriteLock reentrantReadWriteLock = holder.viewStateLock;
                    ReentrantReadWriteLock.ReadLock readLock = reentrantReadWriteLock.readLock();
                    // ReentrantReadWriteLock cannot upgrade a read lock to a write lock, so this
                    // thread's read holds are released first, unless it already holds the write
                    // lock, and restored in the finally before the write lock is released.
                    int readHoldCount = reentrantReadWriteLock.getWriteHoldCount() == 0 ? reentrantReadWriteLock.getReadHoldCount() : 0;
                    for (int hold = 0; hold < readHoldCount; hold++) {
                        readLock.unlock();
                    }
                    ReentrantReadWriteLock.WriteLock writeLock = reentrantReadWriteLock.writeLock();
                    writeLock.lock();
                    ArrayList<ViewState> virtualViews;
                    try {
                        IndexedList map = new IndexedList(0);
                        holder.erasedTags = map;
                        // View states are collected under the write lock but deleted only after it
                        // is released.
                        virtualViews = new ArrayList<>(holder.tagToViewState.size);
                        IntObjectHashMap viewStates = holder.tagToViewState;
                        int[] keys = viewStates.keys;
                        Object[] values = viewStates.values;
                        long[] metadata = viewStates.metadata;
                        // Metadata holds one byte per slot, eight per long; lastGroup is the index
                        // of the last word scanned.
                        int lastGroup = metadata.length - 2;
                        // Walks every occupied slot of the open-addressing map.
                        if (lastGroup >= 0) {
                            int group = 0;
                            while (true) {
                                long word = metadata[group];
                                if ((((~word) << 7) & word & (-9187201950435737472L)) != -9187201950435737472L) {
                                    // slotsInGroup is 8 for every word before lastGroup and 7 for
                                    // lastGroup itself: with group 2 and lastGroup 3 the shifted
                                    // value is 0, giving 8, while group 3 gives 1, giving 7.
                                    int slotsInGroup = 8 - ((~(group - lastGroup)) >>> 31);
                                    for (int slot = 0; slot < slotsInGroup; slot++) {
                                        // A slot byte below 128 is occupied; key and view state
                                        // are read at the same index, group times 8 plus the slot.
                                        if ((255L & word) < 128L) {
                                            int slotIndex = (group << 3) + slot;
                                            int key = keys[slotIndex];
                                            Object value = values[slotIndex];
                                            ViewState virtualView = (ViewState) value;
                                            map.put(key, holder);
                                            virtualViews.add(virtualView);
                                        }
                                        // Shifting by 8 moves the next slot byte into the low
                                        // bits.
                                        word >>= 8;
                                    }
                                    // Only the last group is short, so the walk ends after it.
                                    if (slotsInGroup != 8) {
                                        break;
                                    }
                                }
                                if (group == lastGroup) {
                                    break;
                                }
                                group++;
                            }
                        }
                        // Resets the map to empty, keeping the sentinel byte after the last slot.
                        IntObjectHashMap clearedMap = holder.tagToViewState;
                        clearedMap.size = 0;
                        long[] clearedMetadata = clearedMap.metadata;
                        // The shared empty metadata array is left untouched.
                        if (clearedMetadata != MapConstants.emptyMetadata) {
                            ArrayUtils.fillEmpty(clearedMetadata);
                            long[] currentMetadata = clearedMap.metadata;
                            // The byte at index capacity is set to 255. Example: capacity 15 gives
                            // word 1 and shift 56, setting the top byte of that word.
                            int sentinelSlot = clearedMap.capacity;
                            int wordIndex = sentinelSlot >> 3;
                            long currentWord = currentMetadata[wordIndex];
                            long sentinelMask = 255L << ((sentinelSlot & 7) << 3);
                            currentMetadata[wordIndex] = (currentWord & (~sentinelMask)) | sentinelMask;
                        }
                        // Values are nulled across the whole capacity so the cleared map keeps no
                        // view states.
                        ArrayUtils.clearRange(clearedMap.values, 0, clearedMap.capacity);
                        int capacity = clearedMap.capacity;
                        // growthLimit is capacity minus one eighth, with 7 mapped to 6; capacity
                        // 15 gives 14 and 127 gives 112, less the size, which is 0 here.
                        clearedMap.growthLimit = (capacity == 7 ? 6 : capacity - (capacity / 8)) - clearedMap.size;
                    } finally {
                        for (int i14 = 0; i14 < readHoldCount; i14++) {
                            readLock.lock();
                        }
                        writeLock.unlock();
                    }
                    // Each collected view state is passed to onViewStateDeleted outside the lock.
                    Iterator<ViewState> it = virtualViews.iterator();
                    Intrinsics.checkNotNullExpressionValue(it, "iterator(...)");
                    while (it.hasNext()) {
                        ViewState viewState = it.next();
                        Intrinsics.checkNotNullExpressionValue(viewState, "next(...)");
                        SurfaceMounter.onViewStateDeleted(viewState);
                    }
                } else {
                    IndexedList erasedTags = new IndexedList(0);
                    holder.erasedTags = erasedTags;
                    ConcurrentHashMap operationsMap = holder.legacyTagToViewState;
                    Intrinsics.checkNotNull(operationsMap);
                    // The legacy path records each tag in erasedTags and deletes its view state
                    // while iterating, then clears the map.
                    for (Map.Entry entry : (Set<Map.Entry>) operationsMap.entrySet()) {
                        int key = ((Number) entry.getKey()).intValue();
                        ViewState operationWrapper = (ViewState) entry.getValue();
                        erasedTags.put(key, holder);
                        SurfaceMounter.onViewStateDeleted(operationWrapper);
                    }
                    ConcurrentHashMap operationsMap2 = holder.legacyTagToViewState;
                    Intrinsics.checkNotNull(operationsMap2);
                    operationsMap2.clear();
                }
                // After either path, references to the root view, context, responder handler and
                // mounting manager are dropped and pending deletions cleared.
                holder.rootView = null;
                holder.themedContext = null;
                holder.responderHandler = null;
                holder.mountingManager = null;
                holder.pendingDeletions.clear();
                IndexedList droppedTags = holder.tagsToDrop;
                int count = droppedTags.size;
                Object[] items = droppedTags.items;
                // tagsToDrop is emptied by nulling each used slot up to size and resetting size
                // and dirty, keeping its backing array.
                for (int index = 0; index < count; index++) {
                    items[index] = null;
                }
                droppedTags.size = 0;
                droppedTags.dirty = false;
                DebugLog.info("j", "Surface [" + holder.surfaceId + "] was stopped on SurfaceMountingManager.");
                return;
            }
            case 17: {
                ServiceBinding binding = (ServiceBinding) payload;
                HashSet connections = binding.connections;
                // Every connection is told the service disconnected, with the binding's component
                // name, before the set is cleared and the binding released.
                Iterator iterator = connections.iterator();
                while (iterator.hasNext()) {
                    ServiceConnection connection = (ServiceConnection) iterator.next();
                    connection.onServiceDisconnected(binding.componentName);
                }
                connections.clear();
                ServiceBinder.release(binding);
                return;
            }
            case 18: {
                ((CompatDelegate) payload).invalidateOptionsMenu();
                return;
            }
            case 19: {
                ComponentActivity.ReportFullyDrawnExecutorImpl executor = (ComponentActivity.ReportFullyDrawnExecutorImpl) payload;
                // The stored runnable is cleared only after it runs, so if run throws it stays
                // stored.
                Runnable pending = executor.currentRunnable;
                if (pending != null) {
                    pending.run();
                    executor.currentRunnable = null;
                }
                return;
            }
            case 20: {
                FullyDrawnReporter.reportWhenDone((FullyDrawnReporter) payload);
                return;
            }
            case 21: {
                loadEmojiMetadata();
                return;
            }
            case 22: {
                Fragment fragment = (Fragment) payload;
                FragmentViewLifecycleOwner viewLifecycleOwner = fragment.mViewLifecycleOwner;
                Bundle savedState = fragment.mSavedViewRegistryState;
                // Saved view-registry state is restored into the view lifecycle owner, then
                // dropped so it is applied only once.
                viewLifecycleOwner.mSavedStateRegistryController.performRestore(savedState);
                fragment.mSavedViewRegistryState = null;
                return;
            }
            case 23: {
                // Only an empty collection passes; any element makes this throw the failure built
                // from the iterator.
                Iterator iterator = ((J_2) payload).n.iterator();
                if (iterator.hasNext()) {
                    throw Failures.unexpectedElement(iterator);
                }
                return;
            }
            case 24: {
                ProcessLifecycleOwner processOwner = (ProcessLifecycleOwner) payload;
                LifecycleRegistry registry = processOwner.registry;
                // ON_PAUSE is sent only when resumedCounter is 0. ON_STOP is sent only when
                // startedCounter is also 0 and the pause has already been sent.
                if (processOwner.resumedCounter == 0) {
                    // pauseSent is set before ON_PAUSE is dispatched, so the stop check below sees
                    // it in the same run.
                    processOwner.pauseSent = true;
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
                if (processOwner.startedCounter == 0 && processOwner.pauseSent) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    processOwner.stopSent = true;
                }
                return;
            }
            case 25: {
                ((ScheduledWork) payload).perform();
                return;
            }
            case 26: {
                ((UiThreadBlock) payload).invoke();
                return;
            }
            case 27: {
                ((UiThreadBlock) payload).invoke();
                return;
            }
            case 28: {
                ((SurfaceStoppedAction) payload).invoke();
                return;
            }
            default: {
                // Reached for task type 29 and any other unmatched value.
                TimerManagerSet managerSet = (TimerManagerSet) payload;
                // CopyOnWriteArraySet iterates over a snapshot, so managers added or removed
                // meanwhile do not disturb the loop.
                for (JavaTimerManager manager : (CopyOnWriteArraySet<JavaTimerManager>) managerSet.timerManagers) {
                    // A manager is idled only when its context has no active headless tasks:
                    // running is set false, its frame callback cleared, and maybeIdleCallback
                    // called.
                    if (HeadlessTaskContexts.getInstance(manager.reactApplicationContext).activeTasks.isEmpty()) {
                        manager.isRunningTasks.set(false);
                        manager.clearFrameCallback();
                        manager.maybeIdleCallback();
                    }
                }
                return;
            }
        }
    }
}
