// Stand-in (React Native): ReactActivityDelegate under its scrambled name; the delegate itself is
// reactapp.ActivityLaunchDelegate.
package I1;

import android.app.Activity;
import reactapp.ActivityLaunchDelegate;

public class h_2 extends ActivityLaunchDelegate {
    public h_2(Activity activity, String mainComponentName) {
        super(activity, mainComponentName);
    }
}
