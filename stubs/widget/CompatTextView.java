// Stand-in (androidx appcompat): the compat text view (its text metrics come from TextView).
package widget;

import android.content.Context;
import android.widget.TextView;

public class CompatTextView extends TextView {
    public CompatTextView(Context context) {
        super(context);
    }
}
