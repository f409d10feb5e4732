/*
 * Tests sampleElevations on a terrain tile written into the cache directory, and checks how it
 * rejects bad lists of points.
 */
package com.dalrilix.planner;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import testutil.TestApp;
import testutil.TestPromise;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TerrainDemModuleTest {
    private final TerrainDemModule module = TestApp.module(TerrainDemModule.class);

    private TestPromise sample(ReadableMap... points) throws Exception {
        WritableArray array = Arguments.createArray();
        for (ReadableMap point : points) array.pushMap(point);
        TestPromise promise = new TestPromise();
        module.sampleElevations(array, promise);
        return promise.await();
    }

    private static ReadableMap point(double latitude, double longitude) {
        WritableMap point = Arguments.createMap();
        point.putDouble("latitude", latitude);
        point.putDouble("longitude", longitude);
        return point;
    }

    @Test
    public void samplesElevationsFromCachedTile() throws Exception {
        // Tile 16384-16384 at z15 starts at (0, 0); its height is the pixel column in metres.
        Bitmap tile = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 256; x++) {
            for (int y = 0; y < 256; y++) tile.setPixel(x, y, Color.rgb(128, x, 0));
        }
        // The module reads this cache path for the zoom-15 tile at x 16384, y 16384.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "terrain-dem/terrarium-z15/16384-16384.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            tile.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Both points fall in the same tile, hence tileCount 1 below.
        TestPromise promise = sample(point(0, 0), point(-0.005, 0.005));
        ReadableMap result = (ReadableMap) promise.value;
        assertEquals(0.0, result.getArray("elevations").getDouble(0), 1e-6);
        // Longitude 0.005 lies 0.005/360 of the world east of the tile's west edge; the world at
        // z15 is 32768 tiles of 256 px, which gives x ≈ 116.5 px and so 116.5 m, between columns
        // 116 and 117.
        assertEquals(0.005 / 360 * 32768 * 256, result.getArray("elevations").getDouble(1), 1e-6);
        assertEquals(1, result.getInt("tileCount"));
        assertEquals(15, result.getInt("zoom"));
    }

    @Test
    public void rejectsPointCountAndCoordinates() throws Exception {
        // An empty list and a list of 10,001 points are both rejected with the same code.
        assertEquals("DEM_POINT_COUNT", sample().code);
        assertEquals("DEM_POINT_COUNT", sample(Collections.nCopies(10_001, point(0, 0)).toArray(new ReadableMap[0])).code);
        assertEquals("DEM_COORDINATES", sample(point(0, 0), point(91, 0)).code);
        // Waypoints are numbered from 1 in messages, so the second point is Waypoint 2.
        assertEquals("Waypoint 2 has an invalid longitude.", sample(point(0, 0), point(0, Double.NaN)).message);
    }
}
