// Stand-in (MapLibre): the offline manager; its results reach their callbacks through ModuleTask.
package org.maplibre.android.offline;

import android.content.Context;
import org.maplibre.android.storage.FileSource;

public class OfflineManager {
    public final Context context;
    public final FileSource fileSource;

    public OfflineManager(Context context) {
        this.context = context.getApplicationContext();
        this.fileSource = FileSource.getInstance(this.context);
    }

    public interface ListOfflineRegionsCallback {
        void onList(OfflineRegion[] offlineRegions);

        void onError(String error);
    }

    public interface CreateOfflineRegionCallback {
        void onCreate(OfflineRegion offlineRegion);

        void onError(String error);
    }

    public interface MergeOfflineRegionsCallback {
        void onMerge(OfflineRegion[] offlineRegions);

        void onError(String error);
    }

    /** The callback of the database and ambient cache calls (its error is all that is reported here). */
    public interface FileSourceCallback {
        void onError(String message);
    }
}
