/*
 * Passes every clicked view to the onRetryClick method of the CategoryLoveListener given at
 * construction.
 */
package com.beltebex.nine.view.category_love;

import android.view.View;

public final class CategoryLoveRetryListener implements View.OnClickListener {
    public final CategoryLoveListener listener;

    public CategoryLoveRetryListener(CategoryLoveListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        this.listener.onRetryClick(view);
    }
}
