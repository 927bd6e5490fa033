/*
 * Contract the content screen drives: load books for a book id, load a chapter page, publish a
 * comment, release.
 */
package com.beltebex.nine.view.content;

import java.io.File;

interface ContentPresenter {

    void loadLikedBooks(String bookId);

    void loadChapter(String chapterId, int page);

    void publishComment(String bookId, String chapterId, String content, File picture);

    /**
     * 释放的时候回调
     */
    void onDestroy();
}
