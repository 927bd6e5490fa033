/*
 * Passes every clicked view to the onFilterClick method of the CategoryFilterAdapterListener given
 * at construction.
 */
package com.beltebex.nine.view.category;

import android.view.View;

public final class CategoryFilterClickListener implements View.OnClickListener {
    public final CategoryFilterAdapterListener adapter;

    public CategoryFilterClickListener(CategoryFilterAdapterListener adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.onFilterClick(view);
    }
}
