/*
 * Carries the values of a feedback request on top of BaseHttpRequestEntity; each setter stores its
 * argument and each getter returns it unchanged, with no checks.
 */
package com.beltebex.nine.entity.feedback;

import com.beltebex.nine.entity.base.BaseHttpRequestEntity;

public class FeedbackRequestEntity extends BaseHttpRequestEntity {

    private String book_id;
    private String chapter_id;
    private String cmt_id;
    private String content;
    /**
     * file_list is a single String, not a collection, so several files must be joined into one
     * value before setFile_list is called.
     */
    private String file_list;
    /**
     * style is a primitive int, so it reads 0 until set and can never be null, while the String
     * fields start as null.
     */
    private int style;

    public String getBook_id() {
        return book_id;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public String getCmt_id() {
        return cmt_id;
    }

    public String getContent() {
        return content;
    }

    public String getFile_list() {
        return file_list;
    }

    public int getStyle() {
        return style;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public void setCmt_id(String cmt_id) {
        this.cmt_id = cmt_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFile_list(String file_list) {
        this.file_list = file_list;
    }

    public void setStyle(int style) {
        this.style = style;
    }
}
