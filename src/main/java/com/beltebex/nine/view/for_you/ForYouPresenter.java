/*
 * Contract for loading one page of books for a category id, plus a teardown hook that releases the
 * view.
 */
package com.beltebex.nine.view.for_you;

interface ForYouPresenter {
    void loadForYouBooks(String categoryId, int page, int pageSize);

    void onDestroy();
}
