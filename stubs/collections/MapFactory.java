// Stand-in (kotlin-stdlib mapOf): a map of pairs, through kotlin-stdlib.
package collections;

import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class MapFactory {
    private MapFactory() {}

    public static <K, V> Map<K, V> ofPairs(Pair<? extends K, ? extends V>[] pairs) {
        return MapsKt.mapOf(pairs);
    }
}
