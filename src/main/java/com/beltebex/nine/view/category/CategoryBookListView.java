/*
 * View contract for the category book list. It extends ValueCallback typed on
 * CategoryBookListPresenter, and receives the filter options and the filtered books, each with an
 * error message and an error flag.
 */
package com.beltebex.nine.view.category;

import com.beltebex.nine.base.ValueCallback;
import com.beltebex.nine.entity.category.EntityResponseFilter;
import com.beltebex.nine.entity.category.EntityResponseFilterBook;

interface CategoryBookListView extends ValueCallback<CategoryBookListPresenter> {
    void showFilterBooks(EntityResponseFilterBook entityResponseFilterBook, String errorMessage, boolean isError);

    void showFilters(EntityResponseFilter entityResponseFilter, String errorMessage, boolean isError);
}
