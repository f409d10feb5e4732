// Stand-in (React Native): holds a weak reference to a container view to detach later.
package app.tasks;

import android.view.View;
import java.lang.ref.WeakReference;

public final class ViewReferenceHolder {
    public final WeakReference<View> viewReference;

    public ViewReferenceHolder(View view) {
        viewReference = new WeakReference<>(view);
    }
}
