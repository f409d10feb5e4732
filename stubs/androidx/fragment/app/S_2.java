// Stand-in (androidx.fragment): a fragment's child FragmentManager and its saved-state restorer.
package androidx.fragment.app;

import android.os.Bundle;

public final class S_2 {
    public final Restorer n = new Restorer();

    public static final class Restorer {
        /** Restores the child fragments' state from the fragment's saved state (this stand-in holds no child fragments). */
        public void f(Bundle savedState) {
        }
    }
}
