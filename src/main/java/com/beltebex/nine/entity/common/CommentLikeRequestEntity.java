/*
 * Names the comment to like by its book and comment id; both come through setters and stay null if
 * not set.
 */
package com.beltebex.nine.entity.common;

import com.beltebex.nine.entity.base.BaseHttpRequestEntity;

public class CommentLikeRequestEntity extends BaseHttpRequestEntity {

    private String book_id;
    private String cmt_id;

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public void setCmt_id(String cmt_id) {
        this.cmt_id = cmt_id;
    }
}
