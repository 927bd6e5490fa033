/*
 * Forwards a dialog button click, with its dialog and button index, to the bound activity's
 * onCancelDialogClick, and keeps that activity for the listener's lifetime.
 */
package com.beltebex.nine.view.bookshelf.batch;

import android.content.DialogInterface;

public final class BatchDialogCancelListener implements DialogInterface.OnClickListener {
    public final BatchManagementActivity activity;

    public BatchDialogCancelListener(BatchManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onCancelDialogClick(dialog, which);
    }
}
