package com.beltebex.nine.view.want_and_finished;

interface BookListPresenter {

    /**
     * bookIds is sent unchanged as book_ids in a single request.
     */
    void unfollowBooks(String bookIds);

    void cancelTop(String bookId, String setTop);

    void setTop(String bookId, String setTop);

    void onDestroy();

}
