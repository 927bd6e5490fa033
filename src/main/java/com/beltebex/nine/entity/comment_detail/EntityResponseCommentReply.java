package com.beltebex.nine.entity.comment_detail;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.entity.common.CommentNoBookEntity;
import com.beltebex.nine.entity.common.CommentReplyEntity;

import java.util.ArrayList;

/**
 * Answer to a comment's replies.
 */
public class EntityResponseCommentReply extends BaseHttpResponseEntity {

    /**
     * The comment itself, as it is now (with each page).
     */
    private CommentNoBookEntity cmt;
    private ArrayList<CommentReplyEntity> list;

    public CommentNoBookEntity getCmt() {
        return cmt;
    }

    public ArrayList<CommentReplyEntity> getList() {
        return list;
    }
}
