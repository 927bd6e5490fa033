/*
 * Delivers a dialog click to the bound activity's onPositiveDialogClick, forwarding the dialog and
 * button index exactly as Android supplies them.
 */
package com.beltebex.nine.view.setting;

import android.content.DialogInterface;

public final class SettingDialogPositiveListener implements DialogInterface.OnClickListener {

    public final SettingActivity activity;

    public SettingDialogPositiveListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onPositiveDialogClick(dialog, which);
    }

}
