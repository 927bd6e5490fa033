/*
 * Dialog click listener that holds a DialogActions instance and passes it, along with the dialog
 * and the which value, to the static DialogActions.onBoundDialogClick.
 */
package com.beltebex.nine.base.dialog;

import android.content.DialogInterface;

public final class BoundDialogClickListener implements DialogInterface.OnClickListener {
    public final DialogActions actions;

    public BoundDialogClickListener(final DialogActions actions) {
        this.actions = actions;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        DialogActions.onBoundDialogClick(this.actions, dialogInterface, which);
    }
}
