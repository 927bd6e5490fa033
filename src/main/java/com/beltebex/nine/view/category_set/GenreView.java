package com.beltebex.nine.view.category_set;

interface GenreView {
    void hideLoading();

    /**
     * Reports an error with a numeric code and a message.
     */
    void showError(int code, String message);
}
