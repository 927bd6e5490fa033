/*
 * Dialog button listener tied to one task list screen. It forwards the dialog and the pressed
 * button index to that screen's onDialogClick.
 */
package com.beltebex.nine.view.download.task;

import android.content.DialogInterface;

public final class DownloadTaskDialogListener implements DialogInterface.OnClickListener {
    public final DownloadTaskListActivity activity;

    public DownloadTaskDialogListener(DownloadTaskListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.onDialogClick(dialog, which);
    }
}
