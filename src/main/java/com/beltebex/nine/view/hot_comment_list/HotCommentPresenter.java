/*
 * Requests a hot-comment screen can make: load, load more, like, and teardown.
 */
package com.beltebex.nine.view.hot_comment_list;

interface HotCommentPresenter {
    void loadComments(String book_id, String comment_id);

    void loadMoreComments(String book_id, String comment_id);

    void likeComment(int flag, int book_id, int comment_id);

    void onDestroy();
}
