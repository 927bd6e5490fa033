/*
 * Declares loading of elite-love books for a book id with a requested count.
 */
package com.beltebex.nine.view.book.elite;

interface ElitePresenter {

    void loadEliteLove(String bookId, int pageSize);

}
