package com.beltebex.nine.view.book_comment_detail;

/**
 * Presenter operations for the comment detail screen; ids are passed as strings, except commentId
 * and type in loadReplies.
 */
interface CommentDetailPresenter {
    void onDestroy();

    void loadReplies(String bookId, String page, int commentId, int type);

    void likeComment(String commentId, String bookId);

    void deleteComment(String bookId, String commentId);

    void postReply(String commentId, String content);

    void reportComment(String bookId, String commentId, String content);
}
