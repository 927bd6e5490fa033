/*
 * Stateless dialog listener shared through one static instance; each click goes to the activity's
 * static onNoopDialogClick, so no activity reference is held.
 */
package com.beltebex.nine.view.bookshelf.batch;

import android.content.DialogInterface;

public final class BatchDialogNoopListener implements DialogInterface.OnClickListener {
    public static final BatchDialogNoopListener instance = new BatchDialogNoopListener();

    private BatchDialogNoopListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BatchManagementActivity.onNoopDialogClick(dialog, which);
    }
}
