/*
 * Request body naming one comment by its book, chapter and comment ids. It extends
 * BaseHttpRequestEntity with those three strings.
 */
package com.beltebex.nine.entity.chapter_comment_list;

import com.beltebex.nine.entity.base.BaseHttpRequestEntity;

public class ChapterCommentLikeRequestEntity extends BaseHttpRequestEntity {

    private String book_id;
    private String chapter_id;
    private String cmt_id;

    /**
     * Stores all three ids as given, without checking them, so null or empty ids pass through
     * unchanged.
     */
    public ChapterCommentLikeRequestEntity(String book_id, String chapter_id, String cmt_id) {
        this.book_id = book_id;
        this.chapter_id = chapter_id;
        this.cmt_id = cmt_id;
    }

    public String getBook_id() {
        return book_id;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public String getCmt_id() {
        return cmt_id;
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
}
