/*
 * Uses OgBookListAdapter's rows and binding, passing it "hot" and a null listener. After each bind
 * it sets its own clicks. Rows of view type 1 report taps to onItemClick, and the reload button of
 * type 4 rows reports to onRetryClick.
 */
package com.beltebex.nine.view.category_love;

import androidx.recyclerview.widget.RecyclerView;

import com.beltebex.nine.view.og_book_list.OgBookListAdapter;
import com.modyolo.nine.R;

import java.util.ArrayList;

/**
 * The book list rows of OgBookListAdapter, by views, with the clicks going to a CategoryLoveListener.
 */
class CategoryLoveBookAdapter extends OgBookListAdapter {
    private final CategoryLoveListener listener;

    CategoryLoveBookAdapter(ArrayList<Object> items, CategoryLoveListener listener) {
        // Clicks for this list are set in onBindViewHolder after the superclass binding.
        super(items, null, "hot");
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The superclass binds first; a view holds only one click listener, so the listeners set
        // below replace any that binding set on the same views.
        super.onBindViewHolder(holder, position);
        if (getItemViewType(position) == 1) {
            holder.itemView.setOnClickListener(new CategoryLoveClickListener(listener));
        } else if (getItemViewType(position) == 4) {
            holder.itemView.findViewById(R.id.reload_btn).setOnClickListener(new CategoryLoveRetryListener(listener));
        }
    }
}
