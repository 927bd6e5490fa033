/*
 * Holds one field, chapter_ids, written through its setter; several chapters go in one request as
 * a single string, and nothing here reads it back.
 */
package com.beltebex.nine.entity.history;

import com.beltebex.nine.entity.base.BaseHttpRequestEntity;

/**
 * Request of history/destroy/: comma-separated chapter ids.
 */
public class HistoryDestroyRequestEntity extends BaseHttpRequestEntity {

    private String chapter_ids;

    public void setChapter_ids(String chapter_ids) {
        this.chapter_ids = chapter_ids;
    }
}
