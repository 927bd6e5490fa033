/*
 * Built empty and filled by setters, so book_id, cmt_id or type stays null if unset; type is text,
 * so the reason goes out as a string.
 */
package com.beltebex.nine.entity.comment;

import com.beltebex.nine.entity.base.BaseHttpRequestEntity;

/**
 * Request of comments/report/: the reported comment and the reason chosen.
 */
public class CommentReportRequestEntity extends BaseHttpRequestEntity {
    private String book_id;
    private String cmt_id;
    private String type;

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public void setCmt_id(String cmt_id) {
        this.cmt_id = cmt_id;
    }

    public void setType(String type) {
        this.type = type;
    }
}
