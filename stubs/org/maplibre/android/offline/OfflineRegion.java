// Stand-in (MapLibre): an offline region: its id, metadata and deleted flag, and the file source it uses.
package org.maplibre.android.offline;

import org.maplibre.android.storage.FileSource;

public class OfflineRegion {
    public final long id;
    public final FileSource fileSource;
    public byte[] metadata;
    public boolean isDeleted;

    public OfflineRegion(long id, FileSource fileSource, byte[] metadata) {
        this.id = id;
        this.fileSource = fileSource;
        this.metadata = metadata;
    }

    public interface OfflineRegionStatusCallback {
        void onStatus(OfflineRegionStatus status);

        void onError(String error);
    }

    /**
     * Only onError here, unlike MapLibre, whose delete and invalidate callbacks also declare
     * onDelete and onInvalidate.
     */
    public interface OfflineRegionDeleteCallback {
        void onError(String error);
    }

    public interface OfflineRegionInvalidateCallback {
        void onError(String error);
    }

    public interface OfflineRegionUpdateMetadataCallback {
        void onUpdate(byte[] metadata);
    }
}
