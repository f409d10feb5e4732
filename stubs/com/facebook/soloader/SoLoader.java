// Stand-in (SoLoader): native libraries can't load on the JVM; init needs the merged-library
// mapping set first.
package com.facebook.soloader;

import android.content.Context;
import java.io.IOException;

public final class SoLoader {
    public static Object externalSoMapping;

    private SoLoader() {}

    public static void init(Context ctx, int flags) throws IOException {
        if (externalSoMapping == null) throw new IOException("SoLoader needs the merged library mapping before init.");
    }
}
