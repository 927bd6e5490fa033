/*
 * Forwards a dialog click to the activity's onCancelDialogClick with the dialog and button index;
 * each instance is tied to the one activity it holds.
 */
package com.beltebex.nine.view.setting;

import android.content.DialogInterface;

public final class SettingDialogCancelListener implements DialogInterface.OnClickListener {

    public final SettingActivity activity;

    public SettingDialogCancelListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onCancelDialogClick(dialog, which);
    }

}
