/*
 * Callback with two events: a genre click carrying an EventGenreClick, and a request to refresh.
 */
package com.beltebex.nine.view.category_set;

import com.beltebex.nine.entity.category_set.EventGenreClick;

public interface GenreEventListener {
    void onGenreClick(EventGenreClick eventGenreClick);

    void onRefresh();
}
