/*
 * Stateless singleton dialog click listener that forwards each click, with the dialog and which
 * value, to DialogActions.onStaticDialogClick. Because it holds no state, one shared INSTANCE
 * serves every dialog.
 */
package com.beltebex.nine.base.dialog;

import android.content.DialogInterface;

public final class StaticDialogClickListener implements DialogInterface.OnClickListener {
    public static final StaticDialogClickListener INSTANCE;

    static {
        INSTANCE = new StaticDialogClickListener();
    }

    private StaticDialogClickListener() {
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        DialogActions.onStaticDialogClick(dialogInterface, which);
    }
}
