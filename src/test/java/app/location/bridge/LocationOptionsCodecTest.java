package app.location.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import descriptors.ClassDescriptor;
import descriptors.PropertyAccessor;
import expo.modules.location.records.LocationOptions;
import java.util.Collections;
import java.util.Map;
import org.junit.Test;

public class LocationOptionsCodecTest {
    /** A record filled through its descriptor reads back the same values; an index past the last
     * property fails, and so does null for a non-null property. */
    @Test
    public void fillsAndReadsBackByIndexAndRefusesWrongIndexOrNull() {
        ClassDescriptor descriptor = LocationOptionsCodec.descriptor;
        Map<String, Object> values = Map.of("accuracy", 4, "distanceInterval", 10, "mayShowUserSettingsDialog", true, "timeInterval", 5000L);
        LocationOptions options = descriptor.fill(new LocationOptions(), values);
        assertEquals(values, descriptor.read(options));
        PropertyAccessor accessor = descriptor.getProperties()[0].getAccessor();
        assertThrows(IndexOutOfBoundsException.class, () -> accessor.getField(4, options));
        assertThrows(IndexOutOfBoundsException.class, () -> accessor.setField(options, 4, 1));
        assertThrows(NullPointerException.class, () -> descriptor.fill(options, Collections.singletonMap("accuracy", null)));
    }
}
