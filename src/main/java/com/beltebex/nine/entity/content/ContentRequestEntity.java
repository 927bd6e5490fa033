package com.beltebex.nine.entity.content;

import com.beltebex.nine.entity.base.BaseHttpRequestEntity;

/**
 * Request of chapter/info/: chapter_code is the md5 of chapter_id and the sign code.
 */
public class ContentRequestEntity extends BaseHttpRequestEntity {

    private String chapter_id;
    private String chapter_code;

    public String getChapter_code() {
        return chapter_code;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_code(String chapter_code) {
        this.chapter_code = chapter_code;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }
}
