/*
 * Routes each click to the static BookAdapter.ItemHolder.onItemClick, passing along the stored
 * selection listener and the clicked view.
 */
package com.beltebex.nine.view.content;

import android.view.View;

public final class ContentClickListener implements View.OnClickListener {
    public final BookAdapter.BookSelectListener listener;

    public ContentClickListener(BookAdapter.BookSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        BookAdapter.ItemHolder.onItemClick(this.listener, view);
    }
}
