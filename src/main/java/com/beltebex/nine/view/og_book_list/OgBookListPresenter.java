/*
 * Requests the list screen makes: a sorted page of original books, and teardown.
 */
package com.beltebex.nine.view.og_book_list;

interface OgBookListPresenter {
    void loadBooks(String sortType, int page, int pageSize);

    void onDestroy();
}
