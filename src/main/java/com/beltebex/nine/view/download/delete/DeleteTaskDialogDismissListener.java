/*
 * Stateless dialog button listener shared through one instance. Each click passes the dialog and
 * the pressed button index to a static method of the delete screen.
 */
package com.beltebex.nine.view.download.delete;

import android.content.DialogInterface;

public final class DeleteTaskDialogDismissListener implements DialogInterface.OnClickListener {
    public static final DeleteTaskDialogDismissListener INSTANCE = new DeleteTaskDialogDismissListener();

    private DeleteTaskDialogDismissListener() {}

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DeleteDownloadTaskActivity.dismissDialog(dialog, which);
    }
}
