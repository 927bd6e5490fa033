/*
 * Posts a reply under a chapter comment; chapter_id and cmt_id together locate the comment, and
 * content goes out as given, with no trimming or check here.
 */
package com.beltebex.nine.entity.comment_detail;

import com.beltebex.nine.entity.base.BaseHttpRequestEntity;

/**
 * Request of comment_chapter/reply/: a reply under a chapter comment.
 */
public class ChapterCommentReplyRequestEntity extends BaseHttpRequestEntity {

    private String chapter_id;
    private String cmt_id;
    private String content;

    public ChapterCommentReplyRequestEntity(String chapter_id, String cmt_id, String content) {
        this.chapter_id = chapter_id;
        this.cmt_id = cmt_id;
        this.content = content;
    }
}
