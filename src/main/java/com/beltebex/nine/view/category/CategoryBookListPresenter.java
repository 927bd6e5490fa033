/*
 * Fetches a filtered page of books and the filter choices for the category book list, and is
 * released when that screen closes.
 */
package com.beltebex.nine.view.category;

interface CategoryBookListPresenter {
    /**
     * The list screen starts page at 1, passes its index letter as tagId and always asks for 20
     * books.
     */
    void loadBooks(String categoryId, String tagId, String genreId, String status, String sort, String countryId, int page, int bookSize);

    void onDestroy();

    void loadFilters();
}
