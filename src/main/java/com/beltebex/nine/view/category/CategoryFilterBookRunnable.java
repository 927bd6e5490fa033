/*
 * Holds a filtered-book response and, when run, passes it to
 * CategoryBookListActivity.onFilterBooksLoaded. This lets delivery be handed to any executor of
 * Runnables instead of happening in place.
 */
package com.beltebex.nine.view.category;

import com.beltebex.nine.entity.category.EntityResponseFilterBook;

public final class CategoryFilterBookRunnable implements Runnable {
    public final CategoryBookListActivity activity;
    public final EntityResponseFilterBook filterBook;

    public CategoryFilterBookRunnable(CategoryBookListActivity activity, EntityResponseFilterBook filterBook) {
        this.activity = activity;
        this.filterBook = filterBook;
    }

    @Override
    public final void run() {
        this.activity.onFilterBooksLoaded(this.filterBook);
    }
}
