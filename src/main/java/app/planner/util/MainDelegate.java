package app.planner.util;

import com.dalrilix.planner.MainActivity;

public final class MainDelegate extends I1.h_2 {
    public final boolean fabricEnabled;

    /**
     * The flag is fixed at construction and returned unchanged by isFabricEnabled.
     */
    public MainDelegate(MainActivity mainActivity, boolean fabricEnabled) {
        super(mainActivity, "main");
        this.fabricEnabled = fabricEnabled;
    }

    @Override // I1.h_2
    public final boolean isFabricEnabled() {
        return this.fabricEnabled;
    }
}
