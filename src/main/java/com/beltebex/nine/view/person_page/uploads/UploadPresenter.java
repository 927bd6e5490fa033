/*
 * Presenter contract for a person's uploaded books, by type and page.
 */
package com.beltebex.nine.view.person_page.uploads;

interface UploadPresenter {
    void loadUploadedBooks(String personId, int type, int page);
    void onDestroy();
}
