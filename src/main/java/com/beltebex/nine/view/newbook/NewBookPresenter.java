/*
 * One request: fetch a page of new books of a given size.
 */
package com.beltebex.nine.view.newbook;

interface NewBookPresenter {
    void loadNewBooks(int page, int pageSize);
}
