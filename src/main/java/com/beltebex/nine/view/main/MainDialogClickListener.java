/*
 * Passes each dialog button press, with the dialog and its which code, to
 * ActivityMain.onDialogClick along with the activity held from construction.
 */
package com.beltebex.nine.view.main;

import android.content.DialogInterface;

public final class MainDialogClickListener implements DialogInterface.OnClickListener {
    public final ActivityMain activity;

    public MainDialogClickListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ActivityMain.onDialogClick(activity, dialog, which);
    }
}
