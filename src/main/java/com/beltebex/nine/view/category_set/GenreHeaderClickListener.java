/*
 * Passes every clicked view to the onHeaderClick method of the GenreHeaderAdapter given at
 * construction.
 */
package com.beltebex.nine.view.category_set;

import android.view.View;

public final class GenreHeaderClickListener implements View.OnClickListener {
    public final GenreHeaderAdapter adapter;

    public GenreHeaderClickListener(GenreHeaderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.onHeaderClick(view);
    }
}
