package com.beltebex.nine.view.category_set;

interface GenreActions {
    void loadGenres();

    /**
     * Saves the favourite genres: include_novel (1 or 0) and category_love (the genre
     * ids joined by commas).
     */
    void saveGenres(int includeNovel, String categoryLove);
}
