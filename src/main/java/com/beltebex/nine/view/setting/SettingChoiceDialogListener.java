/*
 * Binds a choice dialog's item labels to the activity; on click it passes those labels, the dialog
 * and the index, which for a list item is its position in items.
 */
package com.beltebex.nine.view.setting;

import android.content.DialogInterface;

public final class SettingChoiceDialogListener implements DialogInterface.OnClickListener {

    public final SettingActivity activity;
    public final CharSequence[] items;

    public SettingChoiceDialogListener(SettingActivity activity, CharSequence[] items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onChoiceDialogClick(items, dialog, which);
    }
}
