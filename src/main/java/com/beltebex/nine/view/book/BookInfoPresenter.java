/*
 * Declares the book-detail actions: load info, follow and unfollow by book id, and onDestroy
 * teardown.
 */
package com.beltebex.nine.view.book;

interface BookInfoPresenter {

    void loadBookInfo(String bookId);

    void follow(String bookId);

    void unfollow(String bookId);

    void onDestroy();

}
