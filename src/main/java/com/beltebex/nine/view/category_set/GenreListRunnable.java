/*
 * Holds a genre response and, when run, passes it to CategorySetActivity.onGenresLoaded, so
 * delivery can be queued for whoever executes the Runnable.
 */
package com.beltebex.nine.view.category_set;

import com.beltebex.nine.entity.category_set.EntityResponseGenre;

public final class GenreListRunnable implements Runnable {
    public final CategorySetActivity activity;
    public final EntityResponseGenre genre;

    public GenreListRunnable(CategorySetActivity activity, EntityResponseGenre genre) {
        this.activity = activity;
        this.genre = genre;
    }

    @Override
    public final void run() {
        this.activity.onGenresLoaded(this.genre);
    }
}
