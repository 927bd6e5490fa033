/*
 * Routes dialog clicks to the captured ConfigPresenterImpl's onNegativeClick with the dialog and
 * which value, kept apart from ConfigPositiveDialogListener so each reaches its own presenter
 * method.
 */
package com.beltebex.nine.view.book.config;

import android.content.DialogInterface;

public final class ConfigNegativeDialogListener implements DialogInterface.OnClickListener {
    public final ConfigPresenterImpl presenter;

    public ConfigNegativeDialogListener(ConfigPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.presenter.onNegativeClick(dialog, which);
    }
}
