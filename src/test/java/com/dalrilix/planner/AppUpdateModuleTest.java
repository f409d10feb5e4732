/*
 * Tests AppUpdateModule against a local lease server whose certificate is registered as the
 * installed app's signer. check returns the served update details. install first sends the user to
 * the unknown-sources setting. Once installs are allowed, it copies the verified APK into the
 * cache and opens the installer on a content URI. A signer mismatch or a lease altered after
 * signing is refused, and a mismatched APK is not left in the cache.
 */
package com.dalrilix.planner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.util.Base64;
import com.facebook.react.bridge.ReadableMap;
import installer.ShadowArchivePackageManager;
import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import javax.net.ssl.HttpsURLConnection;
import leaseserver.LeaseServer;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import testutil.TestApp;
import testutil.TestPromise;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowArchivePackageManager.class)
public class AppUpdateModuleTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppUpdateModule module = TestApp.module(AppUpdateModule.class);

    @Before
    public void startServer() throws Exception {
        LeaseServer.start();
        // The installed signer matches the server's certificate, so update.apk verifies unless a
        // test overrides the signer.
        ShadowArchivePackageManager.installedSigner(app, LeaseServer.certificate());
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false); // Robolectric's reset keeps it
    }

    /**
     * Starts a check and returns the promise once it has settled.
     */
    private TestPromise check() throws Exception {
        TestPromise promise = new TestPromise();
        module.check(promise);
        return promise.await();
    }

    @Test
    public void checkReturnsServedUpdate() throws Exception {
        ReadableMap update = (ReadableMap) check().value;
        assertEquals("1.4.4", update.getString("versionName"));
        assertEquals("Stand-in update: stubs/leaseserver/update.apk", update.getString("notes"));
    }

    @Test
    public void installAsksPermissionThenHandsVerifiedApkToInstaller() throws Exception {
        TestPromise promise = new TestPromise();
        // With installs not yet allowed, install resolves "permission" and opens the
        // unknown-sources settings screen.
        module.install(promise);
        assertEquals("permission", promise.await().value);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(app).getNextStartedActivity().getAction());
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        File apk = new File(app.getCacheDir(), "updates/update.apk");
        promise = new TestPromise();
        module.install(promise);
        // The second call, now allowed, resolves "installer" and starts the installer on the
        // cached file's content URI.
        assertEquals("installer", promise.await().value);
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals("content://com.dalrilix.planner.updates/updates/update.apk", installer.getData().toString());
        // The cached APK must match the served file byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/leaseserver/update.apk")), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void refusesApkSignedByAnotherKeyThanTheInstalledApp() throws Exception {
        ShadowArchivePackageManager.installedSigner(app, new byte[] {1, 2, 3}); // another signer than update.apk's
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        TestPromise promise = new TestPromise();
        module.install(promise);
        assertEquals("APK signing key mismatch", promise.await().message);
        // A refused APK is not kept in the cache.
        assertFalse(new File(app.getCacheDir(), "updates/update.apk").exists());
    }

    @Test
    public void refusesLeaseWhoseSignatureDoesNotVerify() throws Exception {
        // The served response with its lease changed after signing.
        HttpsURLConnection connection = (HttpsURLConnection) new URL(LeaseServer.BASE_URL + "/v1/update").openConnection();
        JSONObject response = new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        // The lease is URL-safe Base64 of JSON text, decoded so one field can be changed.
        String lease = new String(Base64.decode(response.getString("lease"), Base64.URL_SAFE), StandardCharsets.UTF_8);
        // Raising versionCode from 9 to 99 leaves the signature covering the old bytes.
        response.put("lease", Base64.encodeToString(lease.replace("\"versionCode\":9", "\"versionCode\":99").getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP));
        IllegalArgumentException refused = assertThrows(IllegalArgumentException.class,
                () -> AppUpdateModule.Companion.verifiedLease(app, AppUpdateModule.Companion.readConfig(app), response, "dalrilix-app-update"));
        assertEquals("Invalid update signature", refused.getMessage());
    }
}
