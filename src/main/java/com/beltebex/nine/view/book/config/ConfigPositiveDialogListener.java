/*
 * Routes dialog clicks to the captured ConfigPresenterImpl's onPositiveClick with the dialog and
 * which value, kept apart from ConfigNegativeDialogListener so each reaches its own presenter
 * method.
 */
package com.beltebex.nine.view.book.config;

import android.content.DialogInterface;

public final class ConfigPositiveDialogListener implements DialogInterface.OnClickListener {
    public final ConfigPresenterImpl presenter;

    public ConfigPositiveDialogListener(ConfigPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.presenter.onPositiveClick(dialog, which);
    }
}
