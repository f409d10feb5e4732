// Stand-in (React Native): a root view that measures and lays itself out again (RunnableTask kind 0).
package app.runnables;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class LayoutRoot extends FrameLayout {
    public LayoutRoot(Context context) {
        super(context);
    }

    public void measureAndLayout() {
        measure(View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(getHeight(), View.MeasureSpec.EXACTLY));
        layout(getLeft(), getTop(), getRight(), getBottom());
    }
}
