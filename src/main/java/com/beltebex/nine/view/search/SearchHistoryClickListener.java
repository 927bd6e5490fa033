/*
 * Forwards each click on a history row, with the clicked view, to a static handler on
 * SearchResultAdapter.SearchHistoryViewHolder, passing along the item callback this listener was
 * built with.
 */
package com.beltebex.nine.view.search;

import android.view.View;

/**
 * Passes history-row clicks to SearchHistoryViewHolder with the stored callback.
 */
public final class SearchHistoryClickListener implements View.OnClickListener {

    public final SearchResultAdapter.OnSearchItemClickListener item;

    public SearchHistoryClickListener(SearchResultAdapter.OnSearchItemClickListener item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        SearchResultAdapter.SearchHistoryViewHolder.onClickItem(item, v);
    }
}
