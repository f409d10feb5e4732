// Stand-in (React Native): a container view a surface mounts into.
package app.tasks;

import android.content.Context;
import android.widget.FrameLayout;

public class ReactContainerView extends FrameLayout {
    public ReactContainerView(Context context) {
        super(context);
    }
}
