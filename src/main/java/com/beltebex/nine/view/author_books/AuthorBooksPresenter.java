/*
 * Two-call contract: load books for an author name, and release on destroy.
 */
package com.beltebex.nine.view.author_books;

interface AuthorBooksPresenter {
    void loadAuthorBooks(String authorName);

    void onDestroy();
}
