/*
 * Routes a dialog click to the static ActivitySearch.onDialogClick, passing the bound activity
 * explicitly along with the dialog and button index.
 */
package com.beltebex.nine.view.search;

import android.content.DialogInterface;

public final class SearchDialogClickListener implements DialogInterface.OnClickListener {

    public final ActivitySearch activity;

    public SearchDialogClickListener(ActivitySearch activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivitySearch.onDialogClick(activity, dialog, which);
    }
}
