// Stand-in (Expo): the cached list of application lifecycle listeners (null until built).
package O7;

import java.util.List;

public final class d_2 {
    public static List d;

    private d_2() {}
}
