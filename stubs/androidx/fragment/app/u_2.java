// Stand-in (androidx.fragment): Fragment with its child manager and saved state.
package androidx.fragment.app;

import android.os.Bundle;

public class u_2 {
    public final S_2 Y = new S_2();
    public Bundle m;
}
