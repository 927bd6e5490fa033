package com.beltebex.nine.view.book_comment_detail;

/**
 * Presenter operations for the comment detail screen; ids are passed as strings, except chapter_id
 * and type in onPageRequested.
 */
interface CommentDetailPresenter {
    void onDestroy();

    void onPageRequested(String book_id, String page, int chapter_id, int type);

    void onCommentLiked(String comment_id, String book_id);

    void onCommentDeleted(String book_id, String comment_id);

    void onReplyPosted(String reply_comment_id, String content);

    void onCommentSubmitted(String book_id, String chapter_id, String content);
}
