/*
 * Tests KMZ export to a controller reached over USB/MTP, with MtpDevice and UsbManager replaced by
 * the shadows from controller.ShadowMtpDevice and by the send-failing subclass below. Each test
 * opens a permit for export_smart_controller and uses a fresh temporary folder as the controller's
 * storage. It then drives the module through export(), with answer() for the USB permission and
 * dialog() for each list dialog shown. files() snapshots the storage, which lets a test show that
 * a failure or a cancel left every file as it was.
 */
package com.dalrilix.planner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.mtp.MtpDevice;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.util.Base64;
import com.facebook.react.bridge.ReadableMap;
import controller.ShadowMtpDevice;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import testutil.TestApp;
import testutil.TestPromise;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SmartControllerModuleTest.FlakyMtpDevice.class, ShadowMtpDevice.Usb.class})
public class SmartControllerModuleTest {
    // Prefix of each path shown in the mission list; stripping it gives the file's path inside
    // storage.
    private static final String ROOT = "Internal shared storage/";
    @Rule public TemporaryFolder temp = new TemporaryFolder();
    private byte[] kmz;
    private SmartControllerModule module;
    private File storage;

    /** The controller over a cable that drops one upload (1 = the probe, 2 = the replacement). */
    @Implements(MtpDevice.class)
    public static class FlakyMtpDevice extends ShadowMtpDevice {
        /**
         * The 1-based number of the sendObject call that fails; 0 fails none, since sends is at
         * least 1 after the increment.
         */
        static int failing;
        static int sends;

        @Implementation
        @Override
        protected boolean sendObject(int handle, long size, ParcelFileDescriptor descriptor) {
            // Increments first, then compares: with failing = 2 the first call reaches the real
            // shadow, and the second returns false without writing anything.
            return ++sends != failing && super.sendObject(handle, size, descriptor);
        }
    }

    @Before
    public void setUp() throws Exception {
        LicenseModule.permitUntilElapsed = SystemClock.elapsedRealtime() + 60_000;
        LicenseModule.activeFeatures = Collections.singleton("export_smart_controller");
        module = TestApp.module(SmartControllerModule.class);
        storage = temp.newFolder("controller");
        kmz = ShadowMtpDevice.kmz("<kml>new</kml>");
        FlakyMtpDevice.failing = FlakyMtpDevice.sends = 0;
    }

    @After
    public void tearDown() {
        LicenseModule.permitUntilElapsed = 0;
        LicenseModule.activeFeatures = Collections.emptySet();
    }

    @Test
    public void replacesTheChosenMissionAndKeepsTheOriginalAsBackup() throws Exception {
        ShadowMtpDevice.saveMission(storage);
        // Saved twice, so the item at index 1 read below exists.
        ShadowMtpDevice.saveMission(storage);
        // A second USB device with empty storage makes the module offer a device chooser, in which
        // the controller is expected as the first item.
        ShadowMtpDevice.attach(RuntimeEnvironment.getApplication(), temp.newFolder("phone"), false);
        UsbDevice controller = ShadowMtpDevice.attach(RuntimeEnvironment.getApplication(), storage, true);
        TestPromise promise = export(kmz);
        AlertDialog chooser = dialog();
        assertTrue(shadowOf(chooser).getItems()[0].toString().startsWith("DJI RC 2"));
        shadowOf(chooser).clickOnItem(0);
        answer(controller, true);
        String path = shadowOf(dialog()).getItems()[1].toString();
        File target = new File(storage, path.substring(ROOT.length()));
        byte[] original = Files.readAllBytes(target.toPath());
        shadowOf(dialog()).clickOnItem(1);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The promise resolves with a map whose backup entry is a local file path; a sibling .txt
        // file holds the mission's displayed path.
        File backup = new File(((ReadableMap) promise.await().value).getString("backup"));
        assertArrayEquals(kmz, Files.readAllBytes(target.toPath()));
        assertArrayEquals(original, Files.readAllBytes(backup.toPath()));
        assertEquals(path, new String(Files.readAllBytes(new File(backup + ".txt").toPath())));
        // There are still two files, because the replacement overwrote the mission in place and
        // the backup was written outside the controller's storage.
        assertEquals(2, files().size());
    }

    @Test
    public void aFailedReplacementRestoresTheOriginal() throws Exception {
        ShadowMtpDevice.saveMission(storage);
        // There is only one device and its permission is granted before the export starts, so the
        // first dialog is the mission list.
        answer(ShadowMtpDevice.attach(RuntimeEnvironment.getApplication(), storage, false), true);
        Map<String, String> before = files();
        // With 2, the replacement upload is the send that fails, so the module has to put the
        // original back.
        FlakyMtpDevice.failing = 2;
        TestPromise promise = export(kmz);
        shadowOf(dialog()).clickOnItem(0);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(promise.await().message, promise.message.startsWith("MTP file transfer failed.\nOriginal mission restored.\nBackup: "));
        // The snapshot matches byte for byte, so the original is back and nothing extra is left on
        // the controller.
        assertEquals(before, files());
    }

    @Test
    public void everyOutcomeButASecondCallReleasesTheBusyFlag() throws Exception {
        // With nothing attached the call fails, and the next export still gets as far as asking,
        // so this failure released the busy flag.
        assertTrue(export(kmz).await().message.startsWith("No USB/MTP controller found."));
        ShadowMtpDevice.saveMission(storage);
        ShadowMtpDevice.saveMission(storage);
        Map<String, String> before = files();
        UsbDevice controller = ShadowMtpDevice.attach(RuntimeEnvironment.getApplication(), storage, false);
        TestPromise asking = export(kmz);
        // A call made while the first one waits for permission is rejected with MTP_BUSY and
        // leaves the first running.
        assertEquals("MTP_BUSY", export(kmz).await().code);
        answer(controller, false);
        assertEquals("USB permission denied. Allow access to the controller and try again.", asking.await().message);

        // This export is accepted after the denial, so the denial released the flag too.
        TestPromise cancelled = export(kmz);
        answer(controller, true);
        shadowOf(dialog()).clickOnItem(0);
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertResolvedNull(cancelled);

        // Permission is already held, so the mission list appears directly; the bad payload is
        // reported only after confirming.
        TestPromise invalid = export("not a kmz".getBytes());
        shadowOf(dialog()).clickOnItem(0);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Invalid KMZ export.", invalid.await().message);
        assertEquals(before, files());
    }

    @Test
    public void onlyKmzFilesDirectlyInsideMissionFoldersAreOffered() throws Exception {
        answer(ShadowMtpDevice.attach(RuntimeEnvironment.getApplication(), storage, false), true);
        assertTrue(export(kmz).await().message.startsWith("Waypoint folder not present"));
        File waypoint = new File(storage, "Android/data/dji.go.v5/files/waypoint");
        // Neither a KMZ loose in the waypoint folder, nor a non-KMZ inside a mission folder, nor a
        // KMZ two levels down counts as a mission.
        new File(waypoint, "A/B").mkdirs();
        Files.write(new File(waypoint, "loose.kmz").toPath(), kmz);
        Files.write(new File(waypoint, "A/notes.txt").toPath(), kmz);
        Files.write(new File(waypoint, "A/B/nested.kmz").toPath(), kmz);
        assertTrue(export(kmz).await().message.startsWith("Waypoint folder exists, but no existing KMZ missions"));

        // An upper-case extension still counts, so the extension match ignores case.
        Files.write(new File(waypoint, "A/UPPER.KMZ").toPath(), kmz);
        TestPromise offered = export(kmz);
        assertArrayEquals(new CharSequence[] {ROOT + "Android/data/dji.go.v5/files/waypoint/A/UPPER.KMZ"}, shadowOf(dialog()).getItems());
        dialog().cancel();
        assertResolvedNull(offered);
    }

    /** The promise settled, and not by a rejection, with null. */
    private static void assertResolvedNull(TestPromise promise) throws InterruptedException {
        assertTrue(promise.await().settled());
        assertNull(promise.code);
        assertNull(promise.value);
    }

    private TestPromise export(byte[] bytes) {
        TestPromise promise = new TestPromise();
        module.exportKmz(Base64.encodeToString(bytes, Base64.NO_WRAP), promise);
        return promise;
    }

    private static void answer(UsbDevice device, boolean granted) throws Exception {
        ((ShadowMtpDevice.Usb) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(UsbManager.class))).answer(device, granted);
        // Lets the module's permission callback run on the main thread before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog dialog() throws InterruptedException {
        // Polls every 5 ms for up to 10 s and idles the main looper each round, so a dialog posted
        // later can still appear before it gives up.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(5)) {
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && dialog.isShowing()) return dialog;
        }
        throw new AssertionError("No dialog is showing.");
    }

    /** The controller's files and their contents. */
    private Map<String, String> files() throws Exception {
        Map<String, String> files = new TreeMap<>();
        try (Stream<Path> paths = Files.walk(storage.toPath())) {
            // ISO-8859-1 maps each byte to one char, so binary KMZ contents compare exactly.
            for (Path path : (Iterable<Path>) paths.filter(Files::isRegularFile)::iterator) files.put(path.toString(), new String(Files.readAllBytes(path), "ISO-8859-1"));
        }
        return files;
    }
}
