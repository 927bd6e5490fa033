/*
 * Shared singleton dialog listener holding no state; every click is forwarded to the static
 * ActivitySearch.onNoopDialogClick with its dialog and index.
 */
package com.beltebex.nine.view.search;

import android.content.DialogInterface;

public final class SearchDialogNoopListener implements DialogInterface.OnClickListener {
    public static final SearchDialogNoopListener instance = new SearchDialogNoopListener();

    private SearchDialogNoopListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivitySearch.onNoopDialogClick(dialog, which);
    }
}
