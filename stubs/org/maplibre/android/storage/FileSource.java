// Stand-in (MapLibre): the shared file source; it stays active while any offline call still uses it.
package org.maplibre.android.storage;

import android.content.Context;

public class FileSource {
    private static FileSource instance;
    private int activeCount;

    public static synchronized FileSource getInstance(Context context) {
        if (instance == null) {
            instance = new FileSource();
        }
        return instance;
    }

    public synchronized void activate() {
        activeCount++;
    }

    public synchronized void deactivate() {
        activeCount--;
    }

    public synchronized boolean isActivated() {
        return activeCount > 0;
    }
}
