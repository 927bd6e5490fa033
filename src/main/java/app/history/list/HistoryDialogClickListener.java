/*
 * Holds the HistoryEntity a long-press dialog was opened for. When a dialog item is picked, it
 * passes that entity, the dialog and the picked index to the fragment's onItemChoice.
 */
package app.history.list;

import android.content.DialogInterface;

import com.beltebex.nine.entity.history.HistoryEntity;

public final class HistoryDialogClickListener implements DialogInterface.OnClickListener {
    public final HistoryFragment fragment;
    public final HistoryEntity entity;

    public HistoryDialogClickListener(HistoryFragment fragment, HistoryEntity entity) {
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.fragment.onItemChoice(entity, dialog, which);
    }
}
