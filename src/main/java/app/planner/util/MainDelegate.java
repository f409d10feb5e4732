/*
 * React activity delegate that loads the component registered as "main" and reports the Fabric
 * flag it was given, rather than working it out.
 */
package app.planner.util;

import com.dalrilix.planner.MainActivity;
import com.facebook.react.ReactActivityDelegate;

public final class MainDelegate extends ReactActivityDelegate {
    public final boolean fabricEnabled;

    public MainDelegate(MainActivity mainActivity, boolean fabricEnabled) {
        super(mainActivity, "main");
        this.fabricEnabled = fabricEnabled;
    }

    @Override // ReactActivityDelegate
    public final boolean isFabricEnabled() {
        return this.fabricEnabled;
    }
}
