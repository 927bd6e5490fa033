/*
 * Callback for a list row click, given the row's holder and the clicked view.
 */
package com.beltebex.nine.view.category;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

interface CategoryItemAdapterListener {
    void onItemViewClick(RecyclerView.ViewHolder viewHolder, View view);
}
