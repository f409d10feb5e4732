// Stand-in (androidx.collection): MutableIntObjectMap, open addressing with one metadata byte per slot
// (0x80 empty, 0xFF sentinel at index capacity, below 0x80 occupied with 7 hash bits).
package collections;

import common.ArrayUtils;

/**
 * Probes one slot at a time rather than by groups of eight, and has no remove or deleted-slot
 * marker, unlike MutableIntObjectMap, which probes whole groups and marks removed slots.
 */
public final class IntObjectHashMap<V> {
    public long[] metadata = MapConstants.emptyMetadata;
    public int[] keys = new int[0];
    public Object[] values = new Object[0];
    public int capacity;
    public int size;
    public int growthLimit;

    private void init(int newCapacity) {
        int[] oldKeys = keys;
        Object[] oldValues = values;
        long[] oldMetadata = metadata;
        int oldCapacity = capacity;
        capacity = newCapacity;
        keys = new int[newCapacity];
        values = new Object[newCapacity];
        metadata = new long[(newCapacity + 15) >> 3];
        ArrayUtils.fillEmpty(metadata);
        setByte(newCapacity, 0xFF);
        size = 0;
        growthLimit = newCapacity == 7 ? 6 : newCapacity - newCapacity / 8;
        for (int i = 0; i < oldCapacity; i++) {
            if (((oldMetadata[i >> 3] >> ((i & 7) << 3)) & 255L) < 128L) {
                put(oldKeys[i], (V) oldValues[i]);
            }
        }
    }

    private void setByte(int slot, long b) {
        int shift = (slot & 7) << 3;
        metadata[slot >> 3] = (metadata[slot >> 3] & ~(255L << shift)) | (b << shift);
    }

    /** The key's slot, or ~(the empty slot where it would go). */
    private int find(int key) {
        int hash = key * 0x9E3779B9;
        for (int slot = (hash >>> 7) & capacity; ; slot = (slot + 1) & capacity) {
            long b = (metadata[slot >> 3] >> ((slot & 7) << 3)) & 255L;
            if (b == 0x80L) {
                return ~slot;
            }
            if (b == (hash & 0x7F) && keys[slot] == key) {
                return slot;
            }
        }
    }

    public V get(int key) {
        int slot = capacity == 0 ? -1 : find(key);
        return slot >= 0 ? (V) values[slot] : null;
    }

    public void put(int key, V value) {
        if (growthLimit == 0) {
            init(capacity == 0 ? 7 : capacity * 2 + 1);
        }
        int slot = find(key);
        if (slot < 0) {
            slot = ~slot;
            setByte(slot, (key * 0x9E3779B9) & 0x7F);
            keys[slot] = key;
            size++;
            growthLimit--;
        }
        values[slot] = value;
    }
}
