package com.beltebex.nine.view.want_and_finished;

interface BookListPresenter {

    /**
     * books is sent unchanged as book_ids in a single request.
     */
    void unfollowBooks(String books);

    void cancelTop(String bookId, String followId);

    void setTop(String bookId, String followId);

    void onDestroy();

}
