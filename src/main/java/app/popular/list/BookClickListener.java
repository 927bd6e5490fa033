/*
 * Forwards each click to BookListAdapter.bookClick, passing the adapter held in target and the
 * clicked view.
 */
package app.popular.list;

import android.view.View;

public final class BookClickListener implements View.OnClickListener {
    public final BookListAdapter target;

    public BookClickListener(BookListAdapter target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        BookListAdapter.bookClick(target, view);
    }
}
