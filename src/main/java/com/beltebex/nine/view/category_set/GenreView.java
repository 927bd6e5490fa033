package com.beltebex.nine.view.category_set;

interface GenreView {
    void hideLoading();

    /**
     * Saves the favourite genres: code is include_novel (1 or 0), message category_love (the genre
     * ids joined by commas).
     */
    void showError(int code, String message);
}
