/*
 * Presenter contract for a person's paged comments and for liking or unliking one comment on a
 * book.
 */
package com.beltebex.nine.view.person_page.comments;

interface CommentsPresenter {
    void loadComments(String personId, int page, int pageSize);
    void likeComment(String commentId, String bookId);
    void unlikeComment(String commentId, String bookId);
    void onDestroy();
}
