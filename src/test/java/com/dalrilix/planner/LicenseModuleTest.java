/*
 * Checks that the license module's static permit (an elapsed-clock deadline plus a feature set)
 * stays closed whenever a lease is not accepted, and that release clears it. The first test runs
 * verify against the lease server from the leaseserver package, whose refusal must surface as
 * LICENSE_INVALID, and then sets a permit by hand and releases it. The second test signs a lease
 * itself and hands it straight to openPermit with the app update module's config, expecting an
 * exception. The permit is reset after each test.
 */
package com.dalrilix.planner;

import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.os.SystemClock;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.Base64;
import java.util.Set;
import leaseserver.LeaseServer;
import org.junit.After;
import org.junit.Test;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testutil.TestApp;
import testutil.TestPromise;

@RunWith(RobolectricTestRunner.class)
public class LicenseModuleTest {
    private final LicenseModule module = TestApp.module(LicenseModule.class);

    @After
    public void closePermit() {
        LicenseModule.permitUntilElapsed = 0;
        LicenseModule.activeFeatures = Set.of();
    }

    @Test
    public void refusedVerifyLeavesPermitClosedAndReleaseClearsIt() throws Exception {
        LeaseServer.start();
        TestPromise verify = new TestPromise();
        module.verify("ANY-KEY", verify);
        verify.await();
        // Code and message are joined so that one assertion checks both, including the server's
        // refusal text.
        assertEquals("LICENSE_INVALID: License refused: this server grants no licences.", verify.code + ": " + verify.message);
        assertEquals(0, LicenseModule.permitUntilElapsed);
        assertEquals(Set.of(), LicenseModule.activeFeatures);

        LicenseModule.permitUntilElapsed = SystemClock.elapsedRealtime() + 60_000;
        LicenseModule.activeFeatures = Set.of("export_kmz");
        TestPromise release = new TestPromise();
        module.release("ANY-KEY", release);
        // Release is rejected here, yet the next two lines show that the permit is cleared anyway.
        assertEquals("LICENSE_RELEASE", release.await().code);
        assertEquals(0, LicenseModule.permitUntilElapsed);
        assertEquals(Set.of(), LicenseModule.activeFeatures);
    }

    @Test
    public void licenceLeaseSignedWithTheUpdateKeyIsRefused() throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/leaseserver/server.p12")) {
            store.load(in, "lease-stand-in".toCharArray());
        }
        // A well-formed lease body: its type, this package name, one feature and a validity of one
        // hour.
        byte[] lease = new JSONObject().put("type", "dalrilix-license").put("packageName", "com.dalrilix.planner")
                .put("features", new JSONArray().put("terrain_follow")).put("validSeconds", 3600).toString().getBytes(StandardCharsets.UTF_8);
        Signature signer = Signature.getInstance("SHA256withECDSA");
        signer.initSign((PrivateKey) store.getKey("server", "lease-stand-in".toCharArray()));
        signer.update(lease);
        Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
        // Lease and signature are both URL-safe base64 without padding, and the signature covers
        // the exact UTF-8 bytes of the lease.
        JSONObject response = new JSONObject().put("lease", base64.encodeToString(lease)).put("signature", base64.encodeToString(signer.sign()));
        Context context = RuntimeEnvironment.getApplication();
        assertThrows(IllegalArgumentException.class, () -> LicenseModule.openPermit(context, AppUpdateModule.Companion.readConfig(context), response));
        assertEquals(0, LicenseModule.permitUntilElapsed);
        assertEquals(Set.of(), LicenseModule.activeFeatures);
    }
}
