/*
 * Adapts DialogInterface.OnClickListener to the activity's onDialogClick, passing the dialog and
 * the clicked button index through unchanged to one bound activity.
 */
package com.beltebex.nine.view.bookshelf.batch;

import android.content.DialogInterface;

public final class BatchDialogClickListener implements DialogInterface.OnClickListener {
    public final BatchManagementActivity activity;

    public BatchDialogClickListener(BatchManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onDialogClick(dialog, which);
    }
}
