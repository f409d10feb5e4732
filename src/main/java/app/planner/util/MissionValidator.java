/*
 * Gates mission export and install on the license state held in LicenseModule. The base feature is
 * checked first. Then the base64 mission archive is unpacked in memory, and its waylines file is
 * scanned for terrain following and photo actions, each of which needs its own licensed feature.
 * Every false return comes after the promise has been rejected, so callers should go on only on
 * true and must not settle the promise again.
 */
package app.planner.util;

import android.os.SystemClock;
import android.util.Base64;

import com.facebook.react.bridge.Promise;
import com.dalrilix.planner.LicenseModule;

import kotlin.jvm.internal.Intrinsics;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import kotlin.collections.SetsKt;

import kotlin.jvm.functions.Function1;

import kotlin.io.CloseableKt;
import kotlin.sequences.Sequence;
import kotlin.text.Charsets;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class MissionValidator {
    /**
     * Returns true only while the permit window is open and the feature is either empty or listed
     * as active. An empty feature therefore checks only the time window.
     */
    public static boolean checkLicenseFeature(Promise promise, String feature) {
        // The deadline is measured on the since-boot clock, so changing the wall clock does not
        // move it. Reaching the deadline exactly already counts as expired.
        if (SystemClock.elapsedRealtime() >= LicenseModule.permitUntilElapsed) {
            promise.reject("LICENSE_REQUIRED", "Verify a valid license before exporting or installing a mission.");
            return false;
        }
        if (feature.length() == 0 || LicenseModule.activeFeatures.contains(feature)) {
            return true;
        }
        promise.reject("FEATURE_DISABLED", "This feature is disabled for your license: ".concat(feature));
        return false;
    }

    public static boolean validateMissionPermissions(Promise promise, String feature, String base64Mission) {
        if (!checkLicenseFeature(promise, feature)) {
            return false;
        }
        try {
            // The cap is on base64 characters, so the decoded archive is at most about 33,000,000
            // bytes. Going over it throws into the outer catch and ends as MISSION_INVALID.
            if (base64Mission.length() > 44000000) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            // Flag 0 selects default base64 decoding. Malformed input throws
            // IllegalArgumentException, which also lands in the outer catch.
            ZipInputStream zipInputStream = new ZipInputStream(new ByteArrayInputStream(Base64.decode(base64Mission, 0)));
            try {
                ZipEntry nextEntry = zipInputStream.getNextEntry();
                while (true) {
                    if (nextEntry == null) {
                        break;
                    }
                    // Only entries with exactly this name are inspected, and each one is checked.
                    // An archive without such an entry passes on the base feature alone.
                    if (Intrinsics.areEqual(nextEntry.getName(), "wpmz/waylines.wpml")) {
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        byte[] buffer = new byte[8192];
                        for (int read = zipInputStream.read(buffer); read != -1; read = zipInputStream.read(buffer)) {
                            // Caps the decompressed waylines at 4,000,000 bytes, checked before
                            // each write. After 488 full 8192-byte reads the buffer holds
                            // 3,997,696 bytes; one more full read would make 4,005,888, which
                            // throws.
                            if (byteArrayOutputStream.size() + read > 4000000) {
                                throw new IllegalArgumentException("Failed requirement.");
                            }
                            byteArrayOutputStream.write(buffer, 0, read);
                        }
                        byte[] byteArray = byteArrayOutputStream.toByteArray();
                        Intrinsics.checkNotNullExpressionValue(byteArray, "toByteArray(...)");
                        String waylines = new String(byteArray, Charsets.UTF_8);
                        // The pattern captures whatever text sits between the tags, up to the next
                        // '<'.
                        Sequence heights = new Regex("<wpml:executeHeight>([^<]+)</wpml:executeHeight>").findAll(waylines, 0);
                        // Collect the distinct execute heights of the waylines
                        Function1 function1 = new G2.IndexedFunction(28);
                        // No match gives an empty set and exactly one gives a single-element set.
                        // Only two or more matches build the LinkedHashSet, which keeps first-seen
                        // order and drops repeats.
                        Iterator it = heights.iterator();
                        Set heightSet;
                        if (!it.hasNext()) {
                            heightSet = SetsKt.emptySet();
                        } else {
                            Object first = function1.invoke(it.next());
                            if (!it.hasNext()) {
                                heightSet = SetsKt.setOf(first);
                            } else {
                                LinkedHashSet linkedHashSet = new LinkedHashSet();
                                linkedHashSet.add(first);
                                while (it.hasNext()) {
                                    linkedHashSet.add(function1.invoke(it.next()));
                                }
                                heightSet = linkedHashSet;
                            }
                        }
                        // More than one distinct mapped height, or any real-time surface-following
                        // text, counts as terrain following. Both text checks are case-sensitive.
                        if (StringsKt.contains(waylines, "realTimeFollowSurface", false) || heightSet.size() > 1) {
                            LicenseModule.Companion.getClass();
                            // A failed check has already rejected the promise, so the stream is
                            // closed and false is returned without a second reject.
                            if (!checkLicenseFeature(promise, "terrain_follow")) {
                                zipInputStream.close();
                                return false;
                            }
                        }
                        // Any take-photo action needs the waypoint_photo feature.
                        if (StringsKt.contains(waylines, ">takePhoto<", false)) {
                            LicenseModule.Companion.getClass();
                            if (!checkLicenseFeature(promise, "waypoint_photo")) {
                                zipInputStream.close();
                                return false;
                            }
                        }
                    }
                    nextEntry = zipInputStream.getNextEntry();
                }
            } catch (Throwable th) {
                CloseableKt.closeFinally(zipInputStream, th);
                throw th;
            }
            zipInputStream.close();
            return true;
        } catch (Exception unused) {
            promise.reject("MISSION_INVALID", "Unable to validate mission permissions.");
            return false;
        }
    }
}
