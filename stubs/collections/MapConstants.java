// Stand-in (androidx.collection): ScatterMap's shared metadata of an empty map (one group: sentinel, then empty bytes).
package collections;

public final class MapConstants {
    private MapConstants() {}

    public static final long[] emptyMetadata = {0x80808080808080FFL};
}
