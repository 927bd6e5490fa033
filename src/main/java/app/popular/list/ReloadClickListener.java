/*
 * Forwards each click to BookListAdapter.reloadClick, passing the adapter held in target and the
 * clicked view.
 */
package app.popular.list;

import android.view.View;

public final class ReloadClickListener implements View.OnClickListener {
    public final BookListAdapter target;

    public ReloadClickListener(BookListAdapter target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        BookListAdapter.reloadClick(target, view);
    }
}
