/*
 * Dialog button listener bound to one delete screen. It forwards the dialog and the index of the
 * pressed button to that screen's onDialogClick.
 */
package com.beltebex.nine.view.download.delete;

import android.content.DialogInterface;

public final class DeleteTaskDialogListener implements DialogInterface.OnClickListener {
    public final DeleteDownloadTaskActivity activity;

    public DeleteTaskDialogListener(DeleteDownloadTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.onDialogClick(dialog, which);
    }
}
