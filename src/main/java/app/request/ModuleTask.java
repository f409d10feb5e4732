/*
 * Packs one deferred action into a Runnable so it can be posted and run later. The kind field
 * picks the branch in run(), and the three Object fields carry that branch's receiver and inputs,
 * which are cast there to the types it expects. Pairing a kind with objects of other types makes
 * run() throw ClassCastException. Kinds 0, 4 and 20 through 23 forward to module methods, and 1
 * through 3 finish emoji font loading, a view transition and a disk-cache write. Kinds 5 through
 * 19 hand offline-map results to their callbacks, and every other kind signals a waiting thread.
 */
package app.request;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.emoji2.text.DefaultEmojiCompatConfig;
import androidx.emoji2.text.ExecutorLoaderCallback;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;
import androidx.emoji2.text.FontRequestMetadataLoader;
import androidx.fragment.app.AnimationEffect;
import androidx.fragment.app.SpecialEffectsOperation;

import cachekey.CacheKey;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.dialog.DialogModule;
import com.dalrilix.planner.DjiMissionModule;
import com.dalrilix.planner.DocumentExportModule;
import com.dalrilix.planner.LicenseModule;
import com.dalrilix.planner.TerrainDemModule;

import dialogs.FragmentManagerHelper;

import emoji.BackgroundFontLoader;
import emoji.MetadataCallback;

import imagecache.BufferedDiskCache;
import imagecache.StagingArea;

import imaging.EncodedImage;

import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import org.maplibre.android.net.ConnectivityReceiver;
import org.maplibre.android.offline.OfflineManager;
import org.maplibre.android.offline.OfflineRegion;
import org.maplibre.android.offline.OfflineRegionStatus;
import org.maplibre.android.storage.FileSource;
import org.maplibre.reactnative.modules.MLRNStaticMapModule;

import app.planner.util.PendingExport;

public final class ModuleTask implements Runnable {
    // Selects which deferred action run() performs.
    public final int kind;
    /**
     * Receiver of the action, depending on kind: a module, cache, view container, offline manager
     * or region, export job, list or lock.
     */
    public final Object target;
    /**
     * Second input. Kinds 5 through 18 keep the error text or result here, kind 1 the executor,
     * kind 19 the update callback, and kinds 0, 20, 22 and 23 the Promise.
     */
    public final Object payload;
    /**
     * Third input. For kinds 5 through 18 this is the callback that receives the payload; for kind
     * 19 it is the new metadata bytes.
     */
    public final Object argument;

    /**
     * Constructor for Promise-settling actions. Unlike the other constructor, the second parameter
     * goes to payload and the third to argument, so the field reads in run() still line up.
     */
    public ModuleTask(Object target, Promise promise, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = promise;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Each branch returns right after its action, so exactly one runs per call. Kind values
        // with no case of their own fall through to the lock-signalling default.
        switch (this.kind) {
            case 0:
                // Gets the module from target, the options map from argument and the promise from
                // payload.
                MLRNStaticMapModule.runTakeSnap((MLRNStaticMapModule) this.target, (ReadableMap) this.argument, (Promise) this.payload);
                return;
            case 1:
                {
                    BackgroundFontLoader fontLoader = (BackgroundFontLoader) this.target;
                    MetadataCallback callback = (MetadataCallback) this.argument;
                    ThreadPoolExecutor executor = (ThreadPoolExecutor) this.payload;
                    // Any failure while building the config or starting the load is passed to
                    // callback.onFailed, and the executor is shut down on the same path.
                    try {
                        FontRequestEmojiCompatConfig config = DefaultEmojiCompatConfig.create(fontLoader.context);
                        // create returns null when no font provider is available; throwing here
                        // sends that case down the same failure path as any other error.
                        if (config == null) {
                            throw new RuntimeException("EmojiCompat font provider not available on this device.");
                        }
                        FontRequestMetadataLoader metadataLoader = (FontRequestMetadataLoader) config.mMetadataLoader;
                        // Installs the executor on the loader while holding the loader's lock,
                        // before load() is called; the callback wrapper is built with the same
                        // executor.
                        synchronized (metadataLoader.mLock) {
                            metadataLoader.mExecutor = executor;
                        }
                        config.mMetadataLoader.load(new ExecutorLoaderCallback(callback, executor));
                    } catch (Throwable e) {
                        callback.onFailed(e);
                        executor.shutdown();
                    }
                    return;
                }
            case 2:
                {
                    ViewGroup container = (ViewGroup) this.target;
                    View view = (View) this.argument;
                    AnimationEffect effect = (AnimationEffect) this.payload;
                    Intrinsics.checkNotNullParameter(container, "$container");
                    Intrinsics.checkNotNullParameter(effect, "this$0");
                    // Ends the deferred removal of the view from the container first, then marks
                    // the effect complete on its operation.
                    container.endViewTransition(view);
                    ((SpecialEffectsOperation) effect.animationInfo.operation).completeEffect(effect);
                    return;
                }
            case 3:
                {
                    BufferedDiskCache cache = (BufferedDiskCache) this.target;
                    CacheKey key = (CacheKey) this.argument;
                    EncodedImage image = (EncodedImage) this.payload;
                    StagingArea stagingArea = cache.stagingArea;
                    Intrinsics.checkNotNullParameter(key, "$key");
                    // The finally block removes this key and image pair from the staging area and
                    // closes the image whether writeToDiskCache returns or throws.
                    try {
                        cache.writeToDiskCache(key, image);
                    } finally {
                        Intrinsics.checkNotNull(image);
                        stagingArea.remove(key, image);
                        image.close();
                    }
                    return;
                }
            case 4:
                // Gets the helper from target, the alert arguments from argument and the result
                // callback from payload.
                DialogModule.runShowAlert((FragmentManagerHelper) this.target, (Bundle) this.argument, (Callback) this.payload);
                return;
            case 5:
                {
                    OfflineManager offlineManager = (OfflineManager) this.target;
                    OfflineManager.FileSourceCallback callback = (OfflineManager.FileSourceCallback) this.argument;
                    String error = (String) this.payload;
                    // Each of kinds 5 through 18 deactivates the file source before invoking the
                    // callback, so the callback always runs after the release.
                    offlineManager.fileSource.deactivate();
                    callback.onError(error);
                    return;
                }
            case 6:
                {
                    OfflineManager offlineManager = (OfflineManager) this.target;
                    OfflineManager.CreateOfflineRegionCallback callback = (OfflineManager.CreateOfflineRegionCallback) this.argument;
                    String error = (String) this.payload;
                    Context context = offlineManager.context;
                    // Region creation also deactivates the connectivity receiver. Both releases go
                    // through the instances for the manager's context rather than the manager's
                    // fileSource field.
                    ConnectivityReceiver.instance(context).deactivate();
                    FileSource.getInstance(context).deactivate();
                    callback.onError(error);
                    return;
                }
            case 7:
                {
                    OfflineManager offlineManager = (OfflineManager) this.target;
                    OfflineManager.CreateOfflineRegionCallback callback = (OfflineManager.CreateOfflineRegionCallback) this.argument;
                    OfflineRegion offlineRegion = (OfflineRegion) this.payload;
                    Context context = offlineManager.context;
                    ConnectivityReceiver.instance(context).deactivate();
                    FileSource.getInstance(context).deactivate();
                    callback.onCreate(offlineRegion);
                    return;
                }
            case 8:
                {
                    OfflineManager offlineManager = (OfflineManager) this.target;
                    OfflineManager.FileSourceCallback callback = (OfflineManager.FileSourceCallback) this.argument;
                    String error = (String) this.payload;
                    offlineManager.fileSource.deactivate();
                    callback.onError(error);
                    return;
                }
            case 9:
                {
                    OfflineManager offlineManager = (OfflineManager) this.target;
                    OfflineManager.ListOfflineRegionsCallback callback = (OfflineManager.ListOfflineRegionsCallback) this.argument;
                    OfflineRegion[] regions = (OfflineRegion[]) this.payload;
                    offlineManager.fileSource.deactivate();
                    callback.onList(regions);
                    return;
                }
            case 10:
                {
                    OfflineManager offlineManager = (OfflineManager) this.target;
                    OfflineManager.ListOfflineRegionsCallback callback = (OfflineManager.ListOfflineRegionsCallback) this.argument;
                    String error = (String) this.payload;
                    offlineManager.fileSource.deactivate();
                    callback.onError(error);
                    return;
                }
            case 11:
                {
                    OfflineManager offlineManager = (OfflineManager) this.target;
                    OfflineManager.MergeOfflineRegionsCallback callback = (OfflineManager.MergeOfflineRegionsCallback) this.argument;
                    String error = (String) this.payload;
                    offlineManager.fileSource.deactivate();
                    callback.onError(error);
                    return;
                }
            case 12:
                {
                    OfflineManager offlineManager = (OfflineManager) this.target;
                    OfflineManager.MergeOfflineRegionsCallback callback = (OfflineManager.MergeOfflineRegionsCallback) this.argument;
                    OfflineRegion[] regions = (OfflineRegion[]) this.payload;
                    offlineManager.fileSource.deactivate();
                    callback.onMerge(regions);
                    return;
                }
            case 13:
                {
                    OfflineManager offlineManager = (OfflineManager) this.target;
                    OfflineManager.FileSourceCallback callback = (OfflineManager.FileSourceCallback) this.argument;
                    String error = (String) this.payload;
                    offlineManager.fileSource.deactivate();
                    callback.onError(error);
                    return;
                }
            case 14:
                {
                    OfflineManager offlineManager = (OfflineManager) this.target;
                    OfflineManager.FileSourceCallback callback = (OfflineManager.FileSourceCallback) this.argument;
                    String error = (String) this.payload;
                    offlineManager.fileSource.deactivate();
                    callback.onError(error);
                    return;
                }
            case 15:
                {
                    OfflineRegion offlineRegion = (OfflineRegion) this.target;
                    OfflineRegion.OfflineRegionDeleteCallback callback = (OfflineRegion.OfflineRegionDeleteCallback) this.argument;
                    String error = (String) this.payload;
                    // A failed delete clears isDeleted, marking the region as not deleted before
                    // the error is reported.
                    offlineRegion.isDeleted = false;
                    offlineRegion.fileSource.deactivate();
                    callback.onError(error);
                    return;
                }
            case 16:
                {
                    OfflineRegion offlineRegion = (OfflineRegion) this.target;
                    OfflineRegion.OfflineRegionStatusCallback callback = (OfflineRegion.OfflineRegionStatusCallback) this.argument;
                    String error = (String) this.payload;
                    offlineRegion.fileSource.deactivate();
                    callback.onError(error);
                    return;
                }
            case 17:
                {
                    OfflineRegion offlineRegion = (OfflineRegion) this.target;
                    OfflineRegion.OfflineRegionStatusCallback callback = (OfflineRegion.OfflineRegionStatusCallback) this.argument;
                    OfflineRegionStatus offlineRegionStatus = (OfflineRegionStatus) this.payload;
                    offlineRegion.fileSource.deactivate();
                    callback.onStatus(offlineRegionStatus);
                    return;
                }
            case 18:
                {
                    OfflineRegion offlineRegion = (OfflineRegion) this.target;
                    OfflineRegion.OfflineRegionInvalidateCallback callback = (OfflineRegion.OfflineRegionInvalidateCallback) this.argument;
                    String error = (String) this.payload;
                    offlineRegion.fileSource.deactivate();
                    callback.onError(error);
                    return;
                }
            case 19:
                {
                    OfflineRegion offlineRegion = (OfflineRegion) this.target;
                    byte[] metadata = (byte[]) this.argument;
                    OfflineRegion.OfflineRegionUpdateMetadataCallback callback = (OfflineRegion.OfflineRegionUpdateMetadataCallback) this.payload;
                    // The region's metadata is replaced before onUpdate is called, so the callback
                    // finds the new bytes on the region. Unlike kinds 5 through 18, no file source
                    // is deactivated here.
                    offlineRegion.metadata = metadata;
                    callback.onUpdate(metadata);
                    return;
                }
            case 20:
                DjiMissionModule.withServiceAction((DjiMissionModule) this.target, (Promise) this.payload, (Function1) this.argument);
                return;
            case 21:
                DocumentExportModule.runExport((PendingExport) this.target, (DocumentExportModule) this.argument, (Uri) this.payload);
                return;
            case 22:
                LicenseModule.runRelease((LicenseModule) this.target, (String) this.argument, (Promise) this.payload);
                return;
            case 23:
                // The module methods take their inputs in different orders; for this kind the list
                // is in target and the module is in argument.
                TerrainDemModule.runSampleElevations((ArrayList) this.target, (Promise) this.payload, (TerrainDemModule) this.argument);
                return;
            default:
                {
                    ReentrantLock lock = (ReentrantLock) this.target;
                    Ref.BooleanRef signalled = (Ref.BooleanRef) this.argument;
                    Condition condition = (Condition) this.payload;
                    // The flag is tested and set under the lock. For a shared flag, the condition
                    // is therefore signalled at most once however many of these tasks run.
                    lock.lock();
                    try {
                        if (!signalled.element) {
                            signalled.element = true;
                            condition.signal();
                        }
                    } finally {
                        lock.unlock();
                    }
                    return;
                }
        }
    }

    /**
     * General constructor, storing argument and payload in parameter order.
     */
    public ModuleTask(Object target, Object argument, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.payload = payload;
    }
}
