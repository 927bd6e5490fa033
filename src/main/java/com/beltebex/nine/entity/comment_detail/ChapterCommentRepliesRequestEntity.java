package com.beltebex.nine.entity.comment_detail;

import com.beltebex.nine.entity.base.BaseHttpRequestEntity;

/**
 * Request of comment_chapter/replies/: one page of the replies under a chapter comment.
 */
public class ChapterCommentRepliesRequestEntity extends BaseHttpRequestEntity {

    private String chapter_id;
    private String cmt_id;
    private int page;
    private int page_size;

    public ChapterCommentRepliesRequestEntity(String chapter_id, String cmt_id, int page, int page_size) {
        this.chapter_id = chapter_id;
        this.cmt_id = cmt_id;
        this.page = page;
        this.page_size = page_size;
    }
}
