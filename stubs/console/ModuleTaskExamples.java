// Stand-in (React Native host): console commands for the ModuleTask, type capture and helper examples.
package console;

import android.os.Handler;
import android.os.Looper;
import app.request.ModuleTask;
import app.tasks.TaskContinuation;
import app.tasks.TaskResult;
import app.types.SwitchedTypeSubstitution;
import org.jetbrains.kotlin.builtins.KotlinBuiltIns;
import cachekey.CacheKey;
import com.facebook.react.runtime.internal.bolts.Task;
import org.jetbrains.kotlin.descriptors.TypeParameterDescriptor;
import imagecache.BufferedDiskCache;
import imaging.EncodedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.maplibre.android.net.ConnectivityReceiver;
import org.maplibre.android.offline.OfflineManager;
import org.maplibre.android.offline.OfflineRegion;
import org.maplibre.android.offline.OfflineRegionStatus;
import org.jetbrains.kotlin.types.KotlinType;
import org.jetbrains.kotlin.types.NamedTypeConstructor;
import org.jetbrains.kotlin.types.TypeProjection;
import org.jetbrains.kotlin.types.TypeSubstitution;
import org.jetbrains.kotlin.types.Variance;

final class ModuleTaskExamples {
    private ModuleTaskExamples() {}

    static void register(Map<String, Command> commands) {
        // MapLibre: each offline call holds the file source (creation also the connectivity receiver)
        // until its native result is posted to the main thread as a ModuleTask.
        commands.put("offline", (host, args) -> {
            OfflineManager manager = new OfflineManager(host.app());
            OfflineRegion region = new OfflineRegion(1, manager.fileSource, null);
            class Printer implements OfflineManager.FileSourceCallback, OfflineManager.CreateOfflineRegionCallback,
                    OfflineManager.ListOfflineRegionsCallback, OfflineManager.MergeOfflineRegionsCallback,
                    OfflineRegion.OfflineRegionDeleteCallback, OfflineRegion.OfflineRegionStatusCallback,
                    OfflineRegion.OfflineRegionInvalidateCallback, OfflineRegion.OfflineRegionUpdateMetadataCallback {
                void print(String result) {
                    host.out(result + " (file source " + (manager.fileSource.isActivated() ? "active)" : "deactivated)"));
                }

                public void onError(String error) { print(error); }
                public void onCreate(OfflineRegion r) { print("7 created region " + r.id); }
                public void onList(OfflineRegion[] regions) { print("9 listed " + regions.length + " region(s)"); }
                public void onMerge(OfflineRegion[] regions) { print("12 merged " + regions.length + " region(s)"); }
                public void onStatus(OfflineRegionStatus s) { print("17 status " + s.completedResourceCount + "/" + s.requiredResourceCount); }
                public void onUpdate(byte[] metadata) { print("19 metadata " + new String(region.metadata)); }
            }
            Printer printer = new Printer();
            OfflineRegion[] regions = {region};
            Handler main = new Handler(Looper.getMainLooper());
            for (int kind = 5; kind <= 19; kind++) {
                Object payload = kind == 7 ? region : kind == 9 || kind == 12 ? regions
                        : kind == 17 ? new OfflineRegionStatus(12, 40) : kind + " error: offline call failed";
                if (kind == 19) {
                    main.post(new ModuleTask(region, "{\"name\":\"Field A\"}".getBytes(), printer, kind));
                } else {
                    manager.fileSource.activate();
                    if (kind == 6 || kind == 7) {
                        ConnectivityReceiver.instance(host.app()).activate();
                    }
                    main.post(new ModuleTask(kind < 15 ? manager : region, printer, payload, kind));
                }
                host.idle();
            }
        });
        // Fresco: the image waits in the staging area while the disk executor writes it (args: its bytes).
        commands.put("disk-cache", (host, args) -> {
            BufferedDiskCache cache = new BufferedDiskCache(host.app().getCacheDir());
            CacheKey key = new CacheKey("tile-12-2148-1436.png");
            EncodedImage image = new EncodedImage((args.isEmpty() ? "PNG tile" : args).getBytes());
            cache.stagingArea.put(key, image);
            ExecutorService disk = Executors.newSingleThreadExecutor();
            disk.submit(new ModuleTask(cache, key, image, 3)).get();
            disk.shutdown();
            host.out("wrote " + Files.size(new File(cache.directory, key.name).toPath()) + " bytes to " + key.name
                    + ", still staged: " + (cache.stagingArea.get(key) != null) + ", image open: " + image.isValid());
        });
        // Kotlin's type checker substitutes T := <projection> Number for a class's invariant parameter T.
        commands.put("capture", (host, args) -> {
            KotlinBuiltIns builtIns = new KotlinBuiltIns();
            KotlinType number = new KotlinType(new NamedTypeConstructor("Number", builtIns, null, builtIns.getNullableAnyType()));
            TypeParameterDescriptor parameter = () -> Variance.INVARIANT;
            KotlinType t = new KotlinType(new NamedTypeConstructor("T", builtIns, parameter));
            for (Variance variance : Variance.values()) {
                TypeProjection argument = new TypeProjection(variance, number);
                TypeSubstitution substitution = new TypeSubstitution() {
                    @Override
                    public TypeProjection projectType(KotlinType type) {
                        return type == t ? argument : null;
                    }
                };
                TypeProjection projected = new SwitchedTypeSubstitution(substitution, 0).projectType(t);
                host.out("T := " + argument + " -> " + projected + ", supertypes "
                        + projected.getType().getConstructor().computeSupertypes());
            }
        });
        // The bolts task library hands each finished task to the continuation.
        commands.put("task", (host, args) -> {
            TaskContinuation passOn = new TaskContinuation(1);
            Task<?> faulted = (Task<?>) passOn.then(Task.forError(new IOException("bundle download failed")));
            host.out("faulted -> faulted=" + faulted.isFaulted() + " error=" + faulted.getError().getMessage());
            Task<?> cancelled = (Task<?>) passOn.then(Task.cancelled());
            host.out("cancelled -> cancelled=" + cancelled.isCancelled() + " faulted=" + cancelled.isFaulted());
            host.out("result -> " + new TaskContinuation(0).then(new Task<>(new TaskResult("index.bundle"), null, false)));
        });
    }
}
