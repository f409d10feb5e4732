// Stand-in (kotlin-stdlib EmptyMap): the shared empty map, kotlin-stdlib's.
package collections;

import java.util.Map;
import kotlin.collections.MapsKt;

public final class EmptyMapHolder {
    public static final Map EMPTY = MapsKt.emptyMap();
}
