/*
 * Unlike the chapter replies request, page here is a String, there is no page_size, and type is
 * sent as given, through the constructor only.
 */
package com.beltebex.nine.entity.comment_detail;

import com.beltebex.nine.entity.base.BaseHttpRequestEntity;

/**
 * Request of comments/replies/: one page of a book comment's replies.
 */
public class EntityRequestCommentReply extends BaseHttpRequestEntity {

    private String book_id;
    private String cmt_id;
    private String page;
    private int type;

    public EntityRequestCommentReply(String book_id, String cmt_id, String page, int type) {
        this.book_id = book_id;
        this.cmt_id = cmt_id;
        this.page = page;
        this.type = type;
    }
}
