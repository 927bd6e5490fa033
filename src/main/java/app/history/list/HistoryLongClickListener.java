/*
 * Passes a long click to HistoryAdapter.onItemLongClick and returns its result, which tells
 * Android whether the long click was consumed.
 */
package app.history.list;

import android.view.View;

public final class HistoryLongClickListener implements View.OnLongClickListener {
    public final HistoryAdapter adapter;

    public HistoryLongClickListener(HistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onLongClick(View view) {
        return this.adapter.onItemLongClick(view);
    }
}
