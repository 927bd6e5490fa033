/*
 * One shared stateless instance; each dialog click runs the static
 * SettingActivity.onResetDialogClick, so any dialog may reuse it without binding an activity.
 */
package com.beltebex.nine.view.setting;

import android.content.DialogInterface;

public final class SettingDialogResetListener implements DialogInterface.OnClickListener {
    public static final SettingDialogResetListener instance = new SettingDialogResetListener();

    private SettingDialogResetListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SettingActivity.onResetDialogClick(dialog, which);
    }
}
