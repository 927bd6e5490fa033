package com.beltebex.nine.view.content;

import java.io.File;

/**
 * Operations the content screen delegates. ContentView receives it through
 * ValueCallback<ContentPresenter>.
 */
interface ContentPresenter {

    void loadBookInfo(String keyword);

    void loadChapter(String book_id, int page);

    void publishContent(String book_name, String book_info, String book_pdf, File book_cover);

    /**
     * 释放的时候回调
     */
    void onDestroy();
}
