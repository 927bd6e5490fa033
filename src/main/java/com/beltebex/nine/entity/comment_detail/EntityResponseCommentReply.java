package com.beltebex.nine.entity.comment_detail;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.entity.common.CommentNoBookEntity;
import com.beltebex.nine.entity.common.CommentReplyEntity;

import java.util.ArrayList;

/**
 * Answer to a comment's replies: the comment itself and one page of its replies.
 */
public class EntityResponseCommentReply extends BaseHttpResponseEntity {

    private CommentNoBookEntity comment;
    private ArrayList<CommentReplyEntity> list;

    public CommentNoBookEntity getComment() {
        return comment;
    }

    public ArrayList<CommentReplyEntity> getList() {
        return list;
    }
}
