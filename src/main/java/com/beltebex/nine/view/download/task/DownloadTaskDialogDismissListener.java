/*
 * Single shared dialog button listener with no state. It passes the dialog and the pressed button
 * index on to a static method of the task list screen.
 */
package com.beltebex.nine.view.download.task;

import android.content.DialogInterface;

public final class DownloadTaskDialogDismissListener implements DialogInterface.OnClickListener {
    public static final DownloadTaskDialogDismissListener INSTANCE = new DownloadTaskDialogDismissListener();

    private DownloadTaskDialogDismissListener() {}

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DownloadTaskListActivity.dismissDialog(dialog, which);
    }
}
