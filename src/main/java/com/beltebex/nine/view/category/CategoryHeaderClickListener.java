/*
 * Passes every clicked view to the onHeaderClick method of the CategoryHeaderAdapterListener given
 * at construction.
 */
package com.beltebex.nine.view.category;

import android.view.View;

public final class CategoryHeaderClickListener implements View.OnClickListener {
    public final CategoryHeaderAdapterListener header;

    public CategoryHeaderClickListener(CategoryHeaderAdapterListener header) {
        this.header = header;
    }

    @Override
    public final void onClick(View view) {
        this.header.onHeaderClick(view);
    }
}
