/*
 * Declares comment actions for a book: paged loading, like, delete and report by ids, plus
 * onDestroy teardown.
 */
package com.beltebex.nine.view.book.comments;

interface CommentPresenter {

    void loadComments(String bookId, String page);

    void likeComment(String bookId, String commentId);

    void deleteComment(String bookId, String commentId);

    void reportComment(String type, int paragraphId, int id, String bookId, int replyCommentDepth, int likeCount);

    void onDestroy();

}
