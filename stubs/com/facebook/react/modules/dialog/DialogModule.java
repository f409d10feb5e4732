// Stand-in (React Native): the dialog module's alert; the action callback hears the button or the dismissal.
package com.facebook.react.modules.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import com.facebook.react.bridge.Callback;
import dialogs.FragmentManagerHelper;

public class DialogModule {
    public static void runShowAlert(FragmentManagerHelper helper, Bundle arguments, Callback actionCallback) {
        DialogInterface.OnClickListener click = (dialog, which) -> actionCallback.invoke("buttonClicked", which);
        AlertDialog.Builder builder = new AlertDialog.Builder(helper.activity)
                .setTitle(arguments.getString("title"))
                .setMessage(arguments.getString("message"))
                .setOnCancelListener(dialog -> actionCallback.invoke("dismissed"));
        // Only positive and negative buttons are read; React Native's module also reads a neutral
        // button and list items.
        if (arguments.containsKey("buttonPositive")) {
            builder.setPositiveButton(arguments.getString("buttonPositive"), click);
        }
        if (arguments.containsKey("buttonNegative")) {
            builder.setNegativeButton(arguments.getString("buttonNegative"), click);
        }
        builder.show();
    }
}
