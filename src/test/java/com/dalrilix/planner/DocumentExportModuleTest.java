/*
 * Drives the document export module's save flow and answers by hand the create-document picker it
 * launches. Each test opens a permit in the license module's static fields (a deadline 60 s ahead
 * on the elapsed-time clock, plus feature export_kmz) and closes it afterwards, because those
 * statics persist between tests. save() starts an export of the fixed payload, and answer() checks
 * the picker launch and returns a result, after which the promise can settle.
 */
package com.dalrilix.planner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Base64;
import java.io.File;
import java.nio.file.Files;
import java.util.Set;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import testutil.TestApp;
import testutil.TestPromise;

@RunWith(RobolectricTestRunner.class)
public class DocumentExportModuleTest {
    // An empty zip: a mission with no waylines needs only the base feature.
    private static final String KMZ = "UEsFBgAAAAAAAAAAAAAAAAAAAAAAAA==";
    private final DocumentExportModule module = TestApp.module(DocumentExportModule.class);
    /**
     * This works only because the field above has already started the app through TestApp.module;
     * this is the activity whose launches answer() reads.
     */
    private final Activity activity = TestApp.reactContext().getCurrentActivity();

    @Before
    public void openPermit() {
        LicenseModule.permitUntilElapsed = SystemClock.elapsedRealtime() + 60_000;
        LicenseModule.activeFeatures = Set.of("export_kmz");
    }

    @After
    public void closePermit() {
        LicenseModule.permitUntilElapsed = 0;
        LicenseModule.activeFeatures = Set.of();
    }

    private TestPromise save(String fileName) {
        TestPromise promise = new TestPromise();
        module.saveBase64Document(fileName, "application/vnd.google-earth.kmz", KMZ, promise);
        return promise;
    }

    private void answer(int resultCode, Intent data) {
        IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.intent.getAction());
        // The module must launch the picker with exactly this request code; receiveResult then
        // delivers the result back through that launch.
        assertEquals(7341, picker.requestCode);
        shadowOf(activity).receiveResult(picker.intent, resultCode, data);
    }

    @Test
    public void writesDecodedBytesToChosenFile() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "mission.kmz");
        TestPromise promise = save("mission.kmz");
        answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertEquals(Uri.fromFile(file).toString(), promise.await().value);
        assertArrayEquals(Base64.decode(KMZ, Base64.DEFAULT), Files.readAllBytes(file.toPath()));
    }

    @Test
    public void rejectsBadArgumentsAndSecondExportAndCancelResolvesNull() throws Exception {
        // This is read without await, because a blank name is rejected during the call itself.
        assertEquals("EXPORT_ARGUMENTS", save(" ").code);
        TestPromise first = save("a.kmz");
        // While the first picker is still open, a second save is rejected at once and the first
        // stays pending.
        assertEquals("EXPORT_IN_PROGRESS", save("b.kmz").code);
        answer(Activity.RESULT_CANCELED, null);
        first.await();
        // Cancelling resolves with null rather than rejecting, so code stays null.
        assertTrue(first.settled() && first.value == null && first.code == null);
    }
}
