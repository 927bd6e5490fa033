/*
 * Deletes one chapter comment; both ids come through the constructor and nothing here changes
 * them, while the base class adds the user's id and token.
 */
package com.beltebex.nine.entity.chapter_comment_list;

import com.beltebex.nine.entity.base.BaseHttpRequestEntity;

/**
 * Request of comment_chapter/destroy/.
 */
public class ChapterCommentDeleteRequestJson extends BaseHttpRequestEntity {

    private String book_id;
    private String cmt_id;

    public ChapterCommentDeleteRequestJson(String book_id, String cmt_id) {
        this.book_id = book_id;
        this.cmt_id = cmt_id;
    }
}
