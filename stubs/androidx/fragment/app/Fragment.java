// Stand-in (androidx.fragment): Fragment with its view lifecycle owner and the saved state of its view's registry.
package androidx.fragment.app;

import android.os.Bundle;

public class Fragment {
    public final FragmentViewLifecycleOwner mViewLifecycleOwner = new FragmentViewLifecycleOwner();
    public Bundle mSavedViewRegistryState;
}
