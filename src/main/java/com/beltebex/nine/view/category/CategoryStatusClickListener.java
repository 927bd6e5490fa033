/*
 * Sends each clicked status label back to CategoryFilterAdapter.onItemClick, which reads the
 * view's tag as the selected key.
 */
package com.beltebex.nine.view.category;

import android.view.View;

public final class CategoryStatusClickListener implements View.OnClickListener {
    public final CategoryFilterAdapter adapter;

    public CategoryStatusClickListener(CategoryFilterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.onItemClick(view);
    }
}
