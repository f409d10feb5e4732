// Stand-in (Material Components): MaterialButton; its posted block refreshes the drawable state.
package com.google.android.material.button;

import android.content.Context;
import android.widget.Button;

public class MaterialButton extends Button {
    public MaterialButton(Context context) {
        super(context);
    }

    public static void refreshDrawable(MaterialButton button) {
        button.refreshDrawableState();
    }
}
