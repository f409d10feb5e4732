/*
 * Tests MissionValidator's export rules through LicenseModule. It builds small KMZ archives in
 * memory and checks the code each one gets under different permits. The permit is set directly in
 * LicenseModule's static fields, and the state is reset after each test. check also asserts that a
 * passing mission leaves the promise unsettled and that a failing one settles it.
 */
package app.planner.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.util.Base64;
import com.dalrilix.planner.LicenseModule;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testutil.TestPromise;

@RunWith(RobolectricTestRunner.class)
public class MissionValidatorTest {
    /**
     * The permit fields are static, so without this reset a later test could start out licensed.
     */
    @After
    public void closePermit() {
        LicenseModule.permitUntilElapsed = 0;
        LicenseModule.activeFeatures = Set.of();
    }

    /**
     * The archive holds only wpmz/waylines.wpml, which is the entry these rules read from.
     */
    private static String kmz(String waylines) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("wpmz/waylines.wpml"));
            zip.write(waylines.getBytes(StandardCharsets.UTF_8));
        }
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    private static String height(String metres) {
        return "<wpml:executeHeight>" + metres + "</wpml:executeHeight>";
    }

    /** The rejection code, or "ok" when the mission passes. */
    private static String check(String base64) {
        TestPromise promise = new TestPromise();
        boolean passed = LicenseModule.validateMissionPermissions(promise, "export_kmz", base64);
        // A true result must leave the promise untouched and a false one must have settled it, so
        // a mission can never both pass and be rejected.
        assertEquals(passed, !promise.settled());
        return passed ? "ok" : promise.code + ": " + promise.message;
    }

    @Test
    public void appliesFeatureRules() throws Exception {
        String twoHeights = kmz(height("50") + height("60.0"));
        // With the permit closed, the licence check fails before any feature rule is applied.
        assertTrue(check(twoHeights).startsWith("LICENSE_REQUIRED"));
        LicenseModule.permitUntilElapsed = SystemClock.elapsedRealtime() + 60_000;
        LicenseModule.activeFeatures = Set.of("export_kmz");
        // 50 and " 50.0 " parse to the same height, so they count as one height and need no
        // terrain feature.
        assertEquals("ok", check(kmz(height("50") + height(" 50.0 "))));
        // Two distinct heights, 50 and 60, need terrain_follow, and so does the
        // realTimeFollowSurface text. A takePhoto action needs waypoint_photo.
        assertEquals("FEATURE_DISABLED: This feature is disabled for your license: terrain_follow", check(twoHeights));
        assertEquals("FEATURE_DISABLED: This feature is disabled for your license: terrain_follow", check(kmz("realTimeFollowSurface")));
        assertEquals("FEATURE_DISABLED: This feature is disabled for your license: waypoint_photo", check(kmz("<a>takePhoto</a>")));
        // Input that does not decode as a KMZ fails as MISSION_INVALID even with a permit open.
        assertTrue(check("not base64!").startsWith("MISSION_INVALID"));
        LicenseModule.activeFeatures = Set.of("export_kmz", "terrain_follow", "waypoint_photo");
        assertEquals("ok", check(kmz(height("50") + height("60") + "<a>takePhoto</a>")));
        LicenseModule.activeFeatures = Set.of("terrain_follow");
        // Without export_kmz, the export feature itself is refused, even though terrain_follow is
        // present.
        assertTrue(check(twoHeights).startsWith("FEATURE_DISABLED: This feature is disabled for your license: export_kmz"));
    }
}
