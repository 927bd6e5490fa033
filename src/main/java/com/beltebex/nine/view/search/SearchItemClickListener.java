/*
 * Turns a view click into a call to BookViewHolder.onClickItem, handing it the stored item
 * listener and the clicked view.
 */
package com.beltebex.nine.view.search;

import android.view.View;

public final class SearchItemClickListener implements View.OnClickListener {

    public final SearchResultAdapter.OnSearchItemClickListener item;

    public SearchItemClickListener(SearchResultAdapter.OnSearchItemClickListener item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        SearchResultAdapter.BookViewHolder.onClickItem(item, v);
    }
}
