// Stand-in (MapLibre React Native): the frame a point annotation's marker view sits in.
package app.pointannotation;

import android.content.Context;
import android.widget.FrameLayout;

public class AnnotationContainer extends FrameLayout {
    public AnnotationContainer(Context context) {
        super(context);
    }
}
