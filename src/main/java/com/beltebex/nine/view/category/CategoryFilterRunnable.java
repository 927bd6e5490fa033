/*
 * Holds a filter response and, when run, passes it to CategoryBookListActivity.onFiltersLoaded.
 * This lets delivery be deferred to whatever thread or queue executes the Runnable.
 */
package com.beltebex.nine.view.category;

import com.beltebex.nine.entity.category.EntityResponseFilter;

public final class CategoryFilterRunnable implements Runnable {
    public final CategoryBookListActivity activity;
    public final EntityResponseFilter filter;

    public CategoryFilterRunnable(CategoryBookListActivity activity, EntityResponseFilter filter) {
        this.activity = activity;
        this.filter = filter;
    }

    @Override
    public final void run() {
        this.activity.onFiltersLoaded(this.filter);
    }
}
