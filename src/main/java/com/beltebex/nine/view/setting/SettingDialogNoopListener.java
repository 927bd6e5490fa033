/*
 * Shared, field-free dialog listener; the private constructor leaves instance as the only object,
 * and clicks go to the static SettingActivity.onNoopDialogClick.
 */
package com.beltebex.nine.view.setting;

import android.content.DialogInterface;

public final class SettingDialogNoopListener implements DialogInterface.OnClickListener {
    public static final SettingDialogNoopListener instance = new SettingDialogNoopListener();

    private SettingDialogNoopListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SettingActivity.onNoopDialogClick(dialog, which);
    }
}
