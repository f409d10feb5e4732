// Stand-in (androidx.fragment): a fragment's FragmentViewLifecycleOwner and its saved-state registry controller.
package androidx.fragment.app;

import androidx.savedstate.SavedStateRegistryController;

public final class FragmentViewLifecycleOwner {
    public final SavedStateRegistryController mSavedStateRegistryController = new SavedStateRegistryController();
}
