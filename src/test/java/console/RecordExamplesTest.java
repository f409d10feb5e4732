package console;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import app.filesystem.options.DownloadOptionsLegacyProperties;
import app.location.bridge.LocationOptionsCodec;
import app.sharing.ResolvedSharePayloadDescriptor;
import descriptors.ClassDescriptor;
import descriptors.PropertyAccessor;
import expo.modules.filesystem.WatchOptions;
import expo.modules.filesystem.legacy.DownloadOptionsLegacy;
import expo.modules.location.records.LocationOptions;
import expo.modules.sharing.ResolvedSharePayload;
import filesystem.accessors.WatchOptionsAccessor;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;
import org.junit.Test;

public class RecordExamplesTest {
    @Test
    public void recordsCommandFillsAndReadsBackThroughDescriptors() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Host host = new Host(new PrintStream(out, true, "UTF-8"));
        host.commands.get("records").run(host, "");
        assertEquals(String.join("\n",
            "LocationOptions {accuracy=4, distanceInterval=10, mayShowUserSettingsDialog=true, timeInterval=5000}",
            "FileInfo {exists=true, uri=file:///sdcard/missions/survey.kmz, md5=null, size=2048, modificationTime=1700000000000, creationTime=null}",
            "SharePayload {value=file:///sdcard/missions/survey.kmz, shareType=FILE, mimeType=application/vnd.google-earth.kmz}",
            "SharePayload index 3: java.lang.IndexOutOfBoundsException: 3",
            "FileInfo exists=null: java.lang.NullPointerException: null cannot be cast to non-null type kotlin.Boolean", ""),
            out.toString("UTF-8"));
    }

    @Test
    public void wrongIndexAndNullForNonNullPropertyFail() {
        // Past the last property, get and set fail in each accessor form (getField/setField, a/b,
        // getProperty/setProperty).
        Object[][] cases = {{LocationOptionsCodec.descriptor, new LocationOptions()},
            {WatchOptionsAccessor.definition, new WatchOptions()},
            {DownloadOptionsLegacyProperties.INSTANCE.getDescriptor(), new DownloadOptionsLegacy()},
            {ResolvedSharePayloadDescriptor.INSTANCE.getDescriptor(), new ResolvedSharePayload()}};
        for (Object[] c : cases) {
            ClassDescriptor d = (ClassDescriptor) c[0];
            PropertyAccessor accessor = d.getProperties()[0].getAccessor();
            int past = d.getProperties().length;
            assertThrows(IndexOutOfBoundsException.class, () -> accessor.getProperty(past, c[1]));
            assertThrows(IndexOutOfBoundsException.class, () -> accessor.setProperty(c[1], past, null));
        }
        // Null is taken by a nullable property and refused by a non-null one.
        ClassDescriptor legacy = DownloadOptionsLegacyProperties.INSTANCE.getDescriptor();
        DownloadOptionsLegacy options = new DownloadOptionsLegacy();
        options.setCache(true);
        assertNull(legacy.read(legacy.fill(options, Collections.singletonMap("cache", null))).get("cache"));
        assertThrows(NullPointerException.class, () -> legacy.fill(options, Collections.singletonMap("md5", null)));
        assertThrows(NullPointerException.class,
            () -> LocationOptionsCodec.descriptor.fill(new LocationOptions(), Collections.singletonMap("accuracy", null)));
    }
}
