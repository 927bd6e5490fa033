/*
 * Holds the id of the book whose chapters are asked for; book_id stays null until setBook_id is
 * called.
 */
package com.beltebex.nine.entity.download;

import com.beltebex.nine.entity.base.BaseHttpRequestEntity;

/**
 * Request of chapter/book_list/.
 */
public class DownloadChapterRequestEntity extends BaseHttpRequestEntity {

    private String book_id;

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }
}
