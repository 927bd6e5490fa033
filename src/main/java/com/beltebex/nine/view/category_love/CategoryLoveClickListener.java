/*
 * Passes every clicked view to the onItemClick method of the CategoryLoveListener given at
 * construction.
 */
package com.beltebex.nine.view.category_love;

import android.view.View;

public final class CategoryLoveClickListener implements View.OnClickListener {
    public final CategoryLoveListener listener;

    public CategoryLoveClickListener(CategoryLoveListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        this.listener.onItemClick(view);
    }
}
