/*
 * Passes a dialog click to the activity's onNegativeDialogClick, keeping the activity reference so
 * the instance method runs on the screen that built the dialog.
 */
package com.beltebex.nine.view.setting;

import android.content.DialogInterface;

public final class SettingDialogNegativeListener implements DialogInterface.OnClickListener {

    public final SettingActivity activity;

    public SettingDialogNegativeListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onNegativeDialogClick(dialog, which);
    }

}
