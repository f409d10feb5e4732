// Stand-in (androidx.collection): SimpleArrayMap.
package collections;

import java.util.HashMap;

public final class SimpleMap<K, V> extends HashMap<K, V> {
}
