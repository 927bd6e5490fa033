/*
 * Passes every click to HistoryAdapter.onItemClick together with the clicked view.
 */
package app.history.list;

import android.view.View;

public final class HistoryClickListener implements View.OnClickListener {
    public final HistoryAdapter adapter;

    public HistoryClickListener(HistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.onItemClick(view);
    }
}
