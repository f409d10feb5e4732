// Stand-in (Expo / MapLibre React Native): small shared utility functions the files call.
package app.utils;

public final class Utils {
    private Utils() {}

    // record helpers (issue 7)

    // map helpers (issue 8)
}
