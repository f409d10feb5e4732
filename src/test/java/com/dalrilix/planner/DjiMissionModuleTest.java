/*
 * Tests the mission-file module through Shizuku, whose client state is set through static fields.
 * Each test starts with two mission folders holding one generated KMZ each, and a cleared service
 * registry. Calls run on the module's worker and post work to the main looper, so settle waits for
 * both before results are read. The tests cover status and permission, listing, reading, creating
 * and installing missions under a license, the root helper, and how calls behave while a bind is
 * pending, times out, disconnects or fails.
 */
package com.dalrilix.planner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import app.dji.mission.DjiMissionService;
import app.planner.util.DjiServiceConnection;
import com.facebook.react.bridge.ReadableMap;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import shizuku.ServiceRegistry;
import shizuku.ShizukuClient;
import testutil.TestApp;
import testutil.TestPromise;

@RunWith(RobolectricTestRunner.class)
public class DjiMissionModuleTest {
    /**
     * Two mission ids; listing is expected to return A before B.
     */
    static final String A = "11111111-2222-3333-4444-555555555555", B = "AAAAAAAA-BBBB-CCCC-DDDD-EEEEEEEEEEEE";
    final File waypoint = new File(Environment.getExternalStorageDirectory(), "Android/data/dji.go.v5/files/waypoint");
    DjiMissionModule module;

    @Before
    public void setUp() throws Exception {
        // Shizuku starts as running, granted and able to start user services, with a non-root
        // server uid.
        ShizukuClient.running = ShizukuClient.granted = ShizukuClient.startsUserServices = true;
        ShizukuClient.serverUid = 2000;
        // Cleared so the connection count checked in a test comes from that test alone.
        ServiceRegistry.holders.clear();
        module = TestApp.module(DjiMissionModule.class);
        for (String id : new String[] {A, B}) {
            new File(waypoint, id).mkdirs();
            Files.write(new File(waypoint, id + "/" + id + ".kmz").toPath(), kmz(id));
        }
    }

    @After
    public void tearDown() {
        // The license fields are static, so a permit from one test would carry into the next.
        LicenseModule.permitUntilElapsed = 0;
        LicenseModule.activeFeatures = Set.of();
    }

    /**
     * Builds a one-entry KMZ whose content is the given name; the fixed entry time makes repeated
     * calls produce identical bytes for comparison.
     */
    static byte[] kmz(String name) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            ZipEntry entry = new ZipEntry("wpmz/template.kml");
            entry.setTime(0);
            zip.putNextEntry(entry);
            zip.write(name.getBytes());
        }
        return bytes.toByteArray();
    }

    /** Settles the promise, then lets the module's worker finish and the main looper run what it posted (the busy release). */
    TestPromise settle(TestPromise promise) throws Exception {
        // Waits at most eight times for the promise to settle.
        for (int i = 0; i < 8 && !promise.settled(); i++) promise.await();
        Field worker = DjiMissionModule.class.getDeclaredField("worker");
        worker.setAccessible(true);
        ((ExecutorService) worker.get(module)).submit(() -> {}).get();
        shadowOf(Looper.getMainLooper()).idle();
        return promise;
    }

    void permit() {
        // Grants the install feature for 60 s of elapsed time.
        LicenseModule.permitUntilElapsed = SystemClock.elapsedRealtime() + 60_000;
        LicenseModule.activeFeatures = Set.of("export_dji_install");
    }

    @Test
    public void statusAndPermission() throws Exception {
        ShizukuClient.granted = false;
        PackageInfo shizuku = new PackageInfo();
        shizuku.packageName = "moe.shizuku.privileged.api";
        // An installed package under Shizuku's package name makes status report installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(shizuku);
        TestPromise status = new TestPromise();
        module.getStatus(status);
        ReadableMap map = (ReadableMap) status.value;
        assertTrue(map.getBoolean("installed") && map.getBoolean("running") && !map.getBoolean("granted"));
        assertEquals(2000, map.getInt("uid"));

        TestPromise granted = new TestPromise(), denied = new TestPromise();
        module.requestPermission(granted);
        shadowOf(Looper.getMainLooper()).idle();
        // The request stays pending until the client answers.
        assertFalse(granted.settled());
        ShizukuClient.answer(true);
        assertEquals(true, granted.await().value);
        // Reset so the second request asks again and can be denied.
        ShizukuClient.granted = false;
        module.requestPermission(denied);
        ShizukuClient.answer(false);
        assertEquals("SHIZUKU_DENIED", denied.await().code);
    }

    @Test
    public void missionsThroughUserService() throws Exception {
        TestPromise list = new TestPromise(), read = new TestPromise(), create = new TestPromise();
        module.listMissions(list);
        JSONArray missions = new JSONArray((String) settle(list).value);
        assertEquals(A + B, missions.getJSONObject(0).getString("id") + missions.getJSONObject(1).getString("id"));
        module.readMission(B, read);
        assertArrayEquals(kmz(B), Base64.decode((String) settle(read).value, 0));
        // The service's refusal crosses the process boundary with its message.
        TestPromise missing = new TestPromise();
        // Replacing each '1' in A gives 00000000-2222-3333-4444-555555555555, which has no folder.
        module.readMission(A.replace('1', '0'), missing);
        assertEquals("DJI_MISSION DJI mission not found: 00000000-2222-3333-4444-555555555555", settle(missing).code + " " + missing.message);

        String kmz = Base64.encodeToString(kmz("new"), 0);
        TestPromise unlicensed = new TestPromise();
        module.createMission(kmz, "{}", unlicensed);
        // Without a permit the call is rejected at once, with no settle needed.
        assertEquals("LICENSE_REQUIRED", unlicensed.code);
        permit();
        module.createMission(kmz, "{\"name\":\"new\"}", create);
        // The new mission's id is returned, and its KMZ is written under a folder of that id.
        String id = (String) settle(create).value;
        assertArrayEquals(kmz("new"), Files.readAllBytes(new File(waypoint, id + "/" + id + ".kmz").toPath()));

        TestPromise install = new TestPromise(), clear = new TestPromise();
        module.installMission(A, kmz, install);
        // The install resolves with the path of a backup holding A's previous KMZ, while A's
        // folder now holds the new one.
        File backup = new File((String) settle(install).value);
        assertArrayEquals(kmz(A), Files.readAllBytes(backup.toPath()));
        assertArrayEquals(kmz("new"), Files.readAllBytes(new File(waypoint, A + "/" + A + ".kmz").toPath()));
        module.clearBackups(clear);
        // One backup existed, so clearBackups reports 1 and deletes it.
        assertEquals(1, settle(clear).value);
        assertFalse(backup.exists());
    }

    @Test
    public void rootHelperOnMediaTek() throws Exception {
        // A root server uid on this chip manufacturer, with user services unavailable, sends the
        // install through the root helper.
        ShizukuClient.serverUid = 0;
        ShadowBuild.setSystemOnChipManufacturer("MediaTek");
        ShizukuClient.startsUserServices = false;
        permit();
        TestPromise install = new TestPromise();
        module.installMission(B, Base64.encodeToString(kmz("root"), 0), install);
        assertTrue(new File(settle(install).value + "").exists());
        assertArrayEquals(kmz("root"), Files.readAllBytes(new File(waypoint, B + "/" + B + ".kmz").toPath()));
    }

    @Test
    public void bindQueueTimeoutBusyAndDisconnect() throws Exception {
        // Calls during one bind share it; the first runs and makes the others busy.
        TestPromise first = new TestPromise(), second = new TestPromise();
        module.listMissions(first);
        module.readMission(A, second);
        // The second call, made during the same bind, is refused as busy while the first succeeds;
        // the registry holds one connection.
        assertEquals("DJI_BUSY", settle(second).code);
        assertTrue(settle(first).value instanceof String);
        assertEquals(1, ServiceRegistry.holders.get("skyplot-dji-mission").connections.size());

        // A bind that never connects times out after 35 s; a disconnect during a bind fails it.
        module.service = null;
        ShizukuClient.startsUserServices = false;
        TestPromise late = new TestPromise(), dropped = new TestPromise();
        module.listMissions(late);
        // After 34 s the call is still pending; 2 s more passes the 35 s limit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(34));
        assertFalse(late.settled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("SHIZUKU_START_TIMEOUT", late.code);
        module.listMissions(dropped);
        shadowOf(Looper.getMainLooper()).idle();
        // A disconnect during the pending bind fails it and clears the binding flag.
        new DjiServiceConnection(module).onServiceDisconnected(new ComponentName("a", "b"));
        assertEquals("SHIZUKU_DISCONNECTED", dropped.await().code);
        assertFalse(module.binding);

        // A call whose service check throws during a bind is rejected itself; the queued call fails with the bind.
        TestPromise queued = new TestPromise(), broken = new TestPromise();
        module.listMissions(queued);
        shadowOf(Looper.getMainLooper()).idle();
        // A service whose every method throws makes the new call's service check fail.
        module.service = (DjiMissionService) Proxy.newProxyInstance(DjiMissionService.class.getClassLoader(), new Class<?>[] {DjiMissionService.class},
                (proxy, method, args) -> { throw new IllegalStateException("Shizuku binder is gone"); });
        module.listMissions(broken);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("SHIZUKU_BIND SHIZUKU_BIND", queued.code + " " + broken.code);

        // As root, a timed-out bind runs the call through the root helper instead.
        ShizukuClient.serverUid = 0;
        TestPromise root = new TestPromise();
        module.readMission(A, root);
        // With a root uid, 36 s passes the bind limit and the read falls back to the root helper,
        // returning A's KMZ.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(36));
        assertArrayEquals(kmz(A), Base64.decode((String) settle(root).value, 0));

        // When Shizuku is not running, the call is rejected as needing permission without any
        // bind.
        ShizukuClient.running = false;
        TestPromise stopped = new TestPromise();
        module.listMissions(stopped);
        assertEquals("SHIZUKU_PERMISSION_REQUIRED", stopped.await().code);
    }
}
