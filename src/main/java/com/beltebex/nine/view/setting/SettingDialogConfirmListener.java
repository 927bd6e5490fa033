/*
 * Singleton listener with no fields; each click calls the static
 * SettingActivity.onConfirmDialogClick, so the handler cannot reach an activity instance through
 * this object.
 */
package com.beltebex.nine.view.setting;

import android.content.DialogInterface;

public final class SettingDialogConfirmListener implements DialogInterface.OnClickListener {
    public static final SettingDialogConfirmListener instance = new SettingDialogConfirmListener();

    private SettingDialogConfirmListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SettingActivity.onConfirmDialogClick(dialog, which);
    }
}
