/*
 * Sends each dialog button press to ActivityMain.onDialogDismissClick; holding no state, it is
 * shared as one INSTANCE and its private constructor blocks other instances.
 */
package com.beltebex.nine.view.main;

import android.content.DialogInterface;

public final class MainDialogDismissListener implements DialogInterface.OnClickListener {
    public static final MainDialogDismissListener INSTANCE = new MainDialogDismissListener();

    private MainDialogDismissListener() {}

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ActivityMain.onDialogDismissClick(dialog, which);
    }
}
