// Stand-in (androidx.savedstate): SavedStateRegistryController.
package androidx.savedstate;

import android.os.Bundle;

public final class SavedStateRegistryController {
    /** Restores the registry's state from the saved state (this stand-in holds no registry). */
    public void performRestore(Bundle savedState) {
    }
}
