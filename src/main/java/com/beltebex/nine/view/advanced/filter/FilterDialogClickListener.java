/*
 * Adapts DialogInterface.OnClickListener to the static
 * ActivityAdvancedSearchFilter.onChoiceDialogClick, handing it the activity captured at
 * construction together with the dialog and which value unchanged.
 */
package com.beltebex.nine.view.advanced.filter;

import android.content.DialogInterface;

public final class FilterDialogClickListener implements DialogInterface.OnClickListener {
    public final ActivityAdvancedSearchFilter activity;

    public FilterDialogClickListener(ActivityAdvancedSearchFilter activityAdvancedSearchFilter) {
        this.activity = activityAdvancedSearchFilter;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        // For a list dialog, which is the position of the tapped item.
        ActivityAdvancedSearchFilter.onChoiceDialogClick(this.activity, dialog, which);
    }
}
