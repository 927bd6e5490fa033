/*
 * Contract for loading the chapter list of a book by its id, plus a teardown hook.
 */
package com.beltebex.nine.view.download;

interface DownloadChapterPresenter {
    void loadChapters(String bookId);

    void onDestroy();
}
