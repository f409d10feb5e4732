package com.dalrilix.planner;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import java.util.Set;
import leaseserver.LeaseServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
        assertEquals("LICENSE_INVALID: License refused: this server grants no licences.", verify.code + ": " + verify.message);
        assertEquals(0, LicenseModule.permitUntilElapsed);
        assertEquals(Set.of(), LicenseModule.activeFeatures);

        LicenseModule.permitUntilElapsed = SystemClock.elapsedRealtime() + 60_000;
        LicenseModule.activeFeatures = Set.of("export_kmz");
        TestPromise release = new TestPromise();
        module.release("ANY-KEY", release);
        assertEquals("LICENSE_RELEASE", release.await().code);
        assertEquals(0, LicenseModule.permitUntilElapsed);
        assertEquals(Set.of(), LicenseModule.activeFeatures);
    }
}
