/*
 * Passes every clicked view to the onTagClick method of the CategoryTagAdapterListener given at
 * construction.
 */
package com.beltebex.nine.view.category;

import android.view.View;

public final class CategoryTagClickListener implements View.OnClickListener {
    public final CategoryTagAdapterListener adapter;

    public CategoryTagClickListener(CategoryTagAdapterListener adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.onTagClick(view);
    }
}
