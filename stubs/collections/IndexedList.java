// Stand-in (androidx.collection): SparseArrayCompat, int keys kept sorted beside their items.
package collections;

import java.util.Arrays;

public final class IndexedList {
    public int[] keys;
    public Object[] items;
    public int size;
    public boolean dirty;

    public IndexedList(int initialCapacity) {
        keys = new int[initialCapacity];
        items = new Object[initialCapacity];
    }

    /**
     * put ignores dirty, unlike SparseArrayCompat, which compacts removed entries before it grows.
     */
    public void put(int key, Object value) {
        int i = Arrays.binarySearch(keys, 0, size, key);
        if (i >= 0) {
            items[i] = value;
            return;
        }
        i = ~i;
        if (size == keys.length) {
            keys = Arrays.copyOf(keys, size * 2 + 4);
            items = Arrays.copyOf(items, size * 2 + 4);
        }
        System.arraycopy(keys, i, keys, i + 1, size - i);
        System.arraycopy(items, i, items, i + 1, size - i);
        keys[i] = key;
        items[i] = value;
        size++;
    }
}
