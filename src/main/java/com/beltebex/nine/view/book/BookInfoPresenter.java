package com.beltebex.nine.view.book;

/**
 * Operations the book info view calls on its presenter.
 */
interface BookInfoPresenter {

    void showLoading(String bookId);

    void showError(String errorMessage);

    void showToast(String message);

    void onDestroy();

}
