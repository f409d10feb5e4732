/*
 * Runs ModuleTask over offline-map callbacks and over a buffered disk-cache write, and checks what
 * each run delivers. The offline test lays out one posted result for each kind from 5 to 18 and
 * reactivates the shared file source before every run. Each callback notes its result together
 * with whatever was still active at that moment, so the expected list shows that everything had
 * been released first. The cache test checks that the staged image ends up unstaged and closed,
 * both after a good write and after a failed one.
 */
package app.request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import cachekey.CacheKey;
import imagecache.BufferedDiskCache;
import imaging.EncodedImage;
import java.io.File;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.maplibre.android.net.ConnectivityReceiver;
import org.maplibre.android.offline.OfflineManager;
import org.maplibre.android.offline.OfflineRegion;
import org.maplibre.android.offline.OfflineRegionStatus;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ModuleTaskTest {
    /**
     * Manager, receiver and region are built fresh for each test, and the callbacks read their
     * activation state.
     */
    private final OfflineManager manager = new OfflineManager(RuntimeEnvironment.getApplication());
    private final ConnectivityReceiver receiver = ConnectivityReceiver.instance(manager.context);
    /**
     * The region id 7 is what onCreate reports as "created 7".
     */
    private final OfflineRegion region = new OfflineRegion(7, manager.fileSource, null);
    private final List<String> seen = new ArrayList<>();

    /** Every offline callback at once; each result is noted with what was still active when it came. */
    private final class Recorder implements OfflineManager.FileSourceCallback, OfflineManager.CreateOfflineRegionCallback,
            OfflineManager.ListOfflineRegionsCallback, OfflineManager.MergeOfflineRegionsCallback,
            OfflineRegion.OfflineRegionDeleteCallback, OfflineRegion.OfflineRegionStatusCallback,
            OfflineRegion.OfflineRegionInvalidateCallback, OfflineRegion.OfflineRegionUpdateMetadataCallback {
        /**
         * Appends " +fileSource" or " +receiver" for each one still activated, so a bare result in
         * the list means both were released before the callback ran.
         */
        void note(String result) {
            seen.add(result + (manager.fileSource.isActivated() ? " +fileSource" : "")
                    + (receiver.isActivated() ? " +receiver" : ""));
        }

        public void onError(String error) { note(error); }
        public void onCreate(OfflineRegion r) { note("created " + r.id); }
        public void onList(OfflineRegion[] regions) { note("listed " + regions.length); }
        public void onMerge(OfflineRegion[] regions) { note("merged " + regions.length); }
        public void onStatus(OfflineRegionStatus s) { note(s.completedResourceCount + "/" + s.requiredResourceCount); }
        /**
         * Notes the region's own metadata rather than the argument, so the expected "m" shows that
         * kind 19 stored the bytes on the region.
         */
        public void onUpdate(byte[] metadata) { note(new String(region.metadata)); }
    }

    @Test
    public void offlineResultsReachTheirCallbacksAfterTheFileSourceIsDeactivated() {
        Recorder callback = new Recorder();
        OfflineRegion[] regions = {region};
        // Indexed by kind - 5: entry 0 is kind 5 and entry 13 is kind 18; the first element is the
        // call target and the second is the posted result.
        Object[][] posts = {{manager, "e5"}, {manager, "e6"}, {manager, region}, {manager, "e8"}, {manager, regions},
                {manager, "e10"}, {manager, "e11"}, {manager, regions}, {manager, "e13"}, {manager, "e14"},
                {region, "e15"}, {region, "e16"}, {region, new OfflineRegionStatus(3, 5)}, {region, "e18"}};
        // Set to true here so the final assertion can show that some run turned it back to false.
        region.isDeleted = true;
        for (int kind = 5; kind <= 18; kind++) {
            // The offline call holds the file source (region creation also the receiver) until its result.
            manager.fileSource.activate();
            // Kinds 6 and 7 also hold the receiver, so their results prove the receiver was
            // released too.
            if (kind == 6 || kind == 7) {
                receiver.activate();
            }
            new ModuleTask(posts[kind - 5][0], callback, posts[kind - 5][1], kind).run();
        }
        // Kind 19 takes the metadata bytes separately from the callback.
        new ModuleTask(region, "m".getBytes(), callback, 19).run();
        assertEquals(List.of("e5", "e6", "created 7", "e8", "listed 1", "e10", "e11", "merged 1", "e13", "e14",
                "e15", "e16", "3/5", "e18", "m"), seen);
        assertFalse(region.isDeleted);
    }

    @Test
    public void diskCacheWriteStoresTheImageAndAlwaysUnstagesAndClosesIt() throws Exception {
        File dir = Files.createTempDirectory("cache").toFile();
        BufferedDiskCache cache = new BufferedDiskCache(dir);
        CacheKey key = new CacheKey("tile.png");
        EncodedImage image = new EncodedImage(new byte[] {1, 2, 3});
        cache.stagingArea.put(key, image);
        // Kind 3 writes the staged image to disk under the key's name.
        new ModuleTask(cache, key, image, 3).run();
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(new File(dir, "tile.png").toPath()));
        assertNull(cache.stagingArea.get(key));
        assertFalse(image.isValid());

        // A failed write still removes the staged image and closes it.
        BufferedDiskCache missing = new BufferedDiskCache(new File(dir, "missing"));
        EncodedImage failed = new EncodedImage(new byte[] {4});
        missing.stagingArea.put(key, failed);
        assertThrows(UncheckedIOException.class, new ModuleTask(missing, key, failed, 3)::run);
        assertNull(missing.stagingArea.get(key));
        assertFalse(failed.isValid());
    }
}
