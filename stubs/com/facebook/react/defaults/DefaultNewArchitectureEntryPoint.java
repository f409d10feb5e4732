// Stand-in (React Native): the new-architecture entry point's state: the release level and
// whether it was loaded.
package com.facebook.react.defaults;

import com.facebook.react.common.ReleaseLevel;

public final class DefaultNewArchitectureEntryPoint {
    public static ReleaseLevel releaseLevel;
    public static boolean loaded;

    private DefaultNewArchitectureEntryPoint() {}
}
