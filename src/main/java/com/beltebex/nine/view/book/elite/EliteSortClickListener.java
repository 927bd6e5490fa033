/*
 * Stateless singleton forwarding clicks to the static EliteClickHandler.onSortClick; use INSTANCE,
 * as the constructor is private.
 */
package com.beltebex.nine.view.book.elite;

import android.view.View;

public final class EliteSortClickListener implements View.OnClickListener {
    public static final EliteSortClickListener INSTANCE = new EliteSortClickListener();

    private EliteSortClickListener() {
    }

    @Override
    public final void onClick(View v) {
        EliteClickHandler.onSortClick(v);
    }
}
