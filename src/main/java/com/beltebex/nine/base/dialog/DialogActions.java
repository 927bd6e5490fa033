package com.beltebex.nine.base.dialog;

import android.content.DialogInterface;

/**
 * The button handlers behind BoundDialogClickListener and StaticDialogClickListener. Nothing in the
 * app shows a dialog through them, so a click only closes its dialog.
 */
public class DialogActions {
    static void onBoundDialogClick(DialogActions actions, DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    static void onStaticDialogClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
