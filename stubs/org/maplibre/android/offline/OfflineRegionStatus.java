// Stand-in (MapLibre): an offline region's download status.
package org.maplibre.android.offline;

/**
 * Holds only the two counts; MapLibre's status also has download state and sizes.
 */
public class OfflineRegionStatus {
    public final long completedResourceCount;
    public final long requiredResourceCount;

    public OfflineRegionStatus(long completedResourceCount, long requiredResourceCount) {
        this.completedResourceCount = completedResourceCount;
        this.requiredResourceCount = requiredResourceCount;
    }
}
