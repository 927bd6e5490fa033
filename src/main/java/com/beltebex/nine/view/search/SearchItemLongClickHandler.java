package com.beltebex.nine.view.search;

import android.view.View;

/**
 * This is a plain click listener, not a long-click one. It passes history-row clicks to
 * SearchHistoryViewHolder with the stored callback.
 */
public final class SearchItemLongClickHandler implements View.OnClickListener {

    public final SearchResultAdapter.OnSearchItemClickListener item;

    public SearchItemLongClickHandler(SearchResultAdapter.OnSearchItemClickListener item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        SearchResultAdapter.SearchHistoryViewHolder.onClickItem(item, v);
    }
}
