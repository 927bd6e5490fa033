/*
 * Forwards each click to LatestBookAdapter.onBookClick, passing the adapter held in target and the
 * clicked view.
 */
package app.discover.latest;

import android.view.View;

public final class BookClickListener implements View.OnClickListener {
    public final LatestBookAdapter target;

    public BookClickListener(LatestBookAdapter target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        LatestBookAdapter.onBookClick(target, view);
    }
}
