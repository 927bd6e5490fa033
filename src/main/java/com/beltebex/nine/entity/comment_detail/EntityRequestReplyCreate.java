package com.beltebex.nine.entity.comment_detail;

import com.beltebex.nine.entity.base.BaseHttpRequestEntity;

/**
 * Request of comments/reply/: a reply to a book comment.
 */
public class EntityRequestReplyCreate extends BaseHttpRequestEntity {

    private String cmt_id;
    private String content;

    public EntityRequestReplyCreate(String cmt_id, String content) {
        this.cmt_id = cmt_id;
        this.content = content;
    }
}
