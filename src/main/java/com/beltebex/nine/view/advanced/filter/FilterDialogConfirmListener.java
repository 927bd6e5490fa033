/*
 * Adapts DialogInterface.OnClickListener to the static
 * ActivityAdvancedSearchFilter.onConfirmDialogClick, handing it the activity captured at
 * construction together with the dialog and which value unchanged.
 */
package com.beltebex.nine.view.advanced.filter;

import android.content.DialogInterface;

public final class FilterDialogConfirmListener implements DialogInterface.OnClickListener {
    public final ActivityAdvancedSearchFilter activity;

    public FilterDialogConfirmListener(ActivityAdvancedSearchFilter activityAdvancedSearchFilter) {
        this.activity = activityAdvancedSearchFilter;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        // which is passed through as the dialog reports it, with no check here.
        ActivityAdvancedSearchFilter.onConfirmDialogClick(this.activity, dialog, which);
    }
}
