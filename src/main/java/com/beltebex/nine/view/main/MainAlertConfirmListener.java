/*
 * Forwards each click to ActivityMain.onAlertConfirmClick with the activity and AlertDialog
 * captured at construction, so the handler can act on that dialog as well as the clicked view.
 */
package com.beltebex.nine.view.main;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class MainAlertConfirmListener implements View.OnClickListener {
    public final ActivityMain activity;
    public final AlertDialog dialog;

    public MainAlertConfirmListener(ActivityMain activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ActivityMain.onAlertConfirmClick(activity, dialog, view);
    }
}
