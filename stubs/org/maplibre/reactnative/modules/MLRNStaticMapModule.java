// Stand-in (MapLibre React Native): the static map module; a snapshot needs the native map renderer.
package org.maplibre.reactnative.modules;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;

public class MLRNStaticMapModule {
    /** The map renderer is native code that this host does not have, so the snapshot is refused. */
    public static void runTakeSnap(MLRNStaticMapModule module, ReadableMap options, Promise promise) {
        promise.reject("SNAPSHOT_UNAVAILABLE", "No native map renderer on this host");
    }
}
