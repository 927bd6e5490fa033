/*
 * Adapts DialogInterface.OnClickListener to the static
 * ActivityAdvancedSearchFilter.onCancelDialogClick, handing it the activity captured at
 * construction together with the dialog and which value unchanged.
 */
package com.beltebex.nine.view.advanced.filter;

import android.content.DialogInterface;

public final class FilterDialogCancelListener implements DialogInterface.OnClickListener {
    public final ActivityAdvancedSearchFilter activity;

    public FilterDialogCancelListener(ActivityAdvancedSearchFilter activityAdvancedSearchFilter) {
        this.activity = activityAdvancedSearchFilter;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        // which is whatever the dialog reports for the click: a button constant or an item
        // position.
        ActivityAdvancedSearchFilter.onCancelDialogClick(this.activity, dialog, which);
    }
}
