// Stand-in (React Native host): console commands for the record metadata examples.
package console;

import app.location.bridge.LocationOptionsCodec;
import app.sharing.SharePayloadDescriptor;
import descriptors.ClassDescriptor;
import expo.modules.filesystem.FileInfo;
import expo.modules.location.records.LocationOptions;
import expo.modules.sharing.SharePayload;
import expo.modules.sharing.ShareType;
import filesystem.accessors.FileInfoAccessor;
import java.util.Collections;
import java.util.Map;

final class RecordExamples {
    private RecordExamples() {}

    static void register(Map<String, Command> commands) {
        // The record converter's part: a new record filled from a map of values through its
        // descriptor, then every property read back through it.
        commands.put("records", (host, args) -> {
            ClassDescriptor location = LocationOptionsCodec.descriptor;
            ClassDescriptor file = FileInfoAccessor.definition;
            ClassDescriptor share = SharePayloadDescriptor.INSTANCE.getDescriptor();
            print(host, location, location.fill(new LocationOptions(), Map.of("accuracy", 4,
                "distanceInterval", 10, "mayShowUserSettingsDialog", true, "timeInterval", 5000L)));
            print(host, file, file.fill(new FileInfo(), Map.of("exists", true,
                "uri", "file:///sdcard/missions/survey.kmz", "size", 2048L, "modificationTime", 1700000000000L)));
            print(host, share, share.fill(new SharePayload(), Map.of("value", "file:///sdcard/missions/survey.kmz",
                "shareType", ShareType.FILE, "mimeType", "application/vnd.google-earth.kmz")));
            try {
                share.getProperties()[0].getAccessor().getProperty(3, new SharePayload());
            } catch (IndexOutOfBoundsException e) {
                host.out("SharePayload index 3: " + e);
            }
            try {
                file.fill(new FileInfo(), Collections.singletonMap("exists", null));
            } catch (NullPointerException e) {
                host.out("FileInfo exists=null: " + e);
            }
        });
    }

    private static void print(Host host, ClassDescriptor descriptor, Object record) {
        host.out(descriptor.getType().getSimpleName() + " " + descriptor.read(record));
    }
}
