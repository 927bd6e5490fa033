/*
 * Presenter actions: load one page of a category's books, and detach when the screen is destroyed.
 */
package com.beltebex.nine.view.category_love;

interface CategoryLoveActions {
    void loadBooks(String categoryId, int startIndex, int bookSize);

    void onDestroy();
}
