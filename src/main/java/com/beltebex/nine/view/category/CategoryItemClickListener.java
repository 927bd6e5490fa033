/*
 * Bound to one ViewHolder, which is fixed at construction. Each click forwards both that holder
 * and the clicked view to onItemViewClick, so the receiver can tell which row was tapped.
 */
package com.beltebex.nine.view.category;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class CategoryItemClickListener implements View.OnClickListener {
    public final CategoryItemAdapterListener adapter;
    public final RecyclerView.ViewHolder viewHolder;

    public CategoryItemClickListener(CategoryItemAdapterListener adapter, RecyclerView.ViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.onItemViewClick(this.viewHolder, view);
    }
}
