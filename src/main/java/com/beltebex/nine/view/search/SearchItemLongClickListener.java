/*
 * Forwards a long press to SearchHistoryViewHolder.onLongClickItem and returns its result, which
 * tells Android whether the long click was consumed.
 */
package com.beltebex.nine.view.search;

import android.view.View;

public final class SearchItemLongClickListener implements View.OnLongClickListener {

    public final SearchResultAdapter.OnSearchItemClickListener item;

    public SearchItemLongClickListener(SearchResultAdapter.OnSearchItemClickListener item) {
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        return SearchResultAdapter.SearchHistoryViewHolder.onLongClickItem(item, v);
    }
}
