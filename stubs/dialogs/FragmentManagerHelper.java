// Stand-in (React Native): where the dialog module shows its alerts (the current activity).
package dialogs;

import android.app.Activity;

public class FragmentManagerHelper {
    public final Activity activity;

    public FragmentManagerHelper(Activity activity) {
        this.activity = activity;
    }
}
