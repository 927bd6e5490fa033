/*
 * Only the replier and the text are kept, and both are read-only here.
 */
package com.beltebex.nine.entity.common;

/**
 * A reply under a comment.
 */
public class CommentReplyEntity {

    private UserInfo user;
    private String content;

    public String getContent() {
        return content;
    }

    public UserInfo getUser() {
        return user;
    }
}
