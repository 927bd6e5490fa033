/*
 * Calls reloadGenres on the CategorySetActivity it holds each time it is run.
 */
package com.beltebex.nine.view.category_set;

public final class GenreReloadRunnable implements Runnable {
    public final CategorySetActivity activity;

    public GenreReloadRunnable(CategorySetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.reloadGenres();
    }
}
