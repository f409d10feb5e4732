// Stand-in (MapLibre): the shared connectivity receiver; like the file source, active while a call uses it.
package org.maplibre.android.net;

import android.content.Context;
import org.maplibre.android.storage.FileSource;

public class ConnectivityReceiver extends FileSource {
    private static ConnectivityReceiver instance;

    public static synchronized ConnectivityReceiver instance(Context context) {
        if (instance == null) {
            instance = new ConnectivityReceiver();
        }
        return instance;
    }
}
