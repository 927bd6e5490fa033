/*
 * Passes a click to HistoryAdapter.onRetryClick with the clicked view, for the retry action rather
 * than for item clicks.
 */
package app.history.list;

import android.view.View;

public final class HistoryViewClickListener implements View.OnClickListener {
    public final HistoryAdapter adapter;

    public HistoryViewClickListener(HistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.onRetryClick(view);
    }
}
