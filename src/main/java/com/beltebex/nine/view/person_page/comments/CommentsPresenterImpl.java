/*
 * Talks to the server for the comments tab: one paged request for a person's comments, and one
 * request each to like or unlike a comment. Each call posts a JSON body and reports back through
 * its own show method on the view, with either the parsed entity or the failure message. The
 * constructor registers itself with the view through accept, and after onDestroy every callback
 * finds a null view and does nothing.
 */
package com.beltebex.nine.view.person_page.comments;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.entity.common.CommentLikeRequestEntity;
import com.beltebex.nine.entity.person_page.EntityRequestPersonComments;
import com.beltebex.nine.entity.person_page.EntityResponsePersonComments;
import com.google.gson.Gson;

import app.network.ApiClient;
import app.network.ApiUrl;
import app.network.callback.ApiCallback;

/**
 * Pages a person's book comments (comments/user/) and likes or unlikes one of them.
 */
class CommentsPresenterImpl implements CommentsPresenter {

    private CommentsView view;

    CommentsPresenterImpl(CommentsView view) {
        this.view = view;
        view.accept(this);
    }

    @Override
    public void loadComments(String personId, int page, int pageSize) {
        // The body carries the person id, page number and page size given, for example page 2 of
        // size 20.
        String body = new Gson().toJson(new EntityRequestPersonComments(personId, page, pageSize));
        ApiClient.getInstance().postJson(ApiUrl.getBackupUrl("comments/user/"), body, new ApiCallback() {
            @Override
            public void onNetworkError(String msg) {
                // Network failures pass true as the error flag and server failures pass false;
                // both give a null entity with the message.
                if (view != null)
                    view.showComments(null, msg, true);
            }

            @Override
            public void onServerError(String msg) {
                if (view != null)
                    view.showComments(null, msg, false);
            }

            @Override
            public void onSuccess(String string) {
                if (view != null)
                    view.showComments(new Gson().fromJson(string, EntityResponsePersonComments.class), null, false);
            }
        });
    }

    /** Like and unlike send the same body: the comment and its book. */
    private String buildLikeRequest(String commentId, String bookId) {
        // The book id and comment id are set on a fresh entity for each call.
        CommentLikeRequestEntity entity = new CommentLikeRequestEntity();
        entity.setBook_id(bookId);
        entity.setCmt_id(commentId);
        return new Gson().toJson(entity);
    }

    @Override
    public void likeComment(String commentId, String bookId) {
        // comment_like/create adds the like; the view gets the parsed base response, or null and
        // the message.
        ApiClient.getInstance().postJson(ApiUrl.getBackupUrl("comment_like/create/"), buildLikeRequest(commentId, bookId), new ApiCallback() {
            @Override
            public void onNetworkError(String msg) {
                if (view != null)
                    view.showLikeResult(null, msg, true);
            }

            @Override
            public void onServerError(String msg) {
                if (view != null)
                    view.showLikeResult(null, msg, false);
            }

            @Override
            public void onSuccess(String string) {
                if (view != null)
                    view.showLikeResult(new Gson().fromJson(string, BaseHttpResponseEntity.class), null, false);
            }
        });
    }

    @Override
    public void unlikeComment(String commentId, String bookId) {
        // comment_like/destroy removes the like, with the same body as a like.
        ApiClient.getInstance().postJson(ApiUrl.getBackupUrl("comment_like/destroy/"), buildLikeRequest(commentId, bookId), new ApiCallback() {
            @Override
            public void onNetworkError(String msg) {
                if (view != null)
                    view.showUnlikeResult(null, msg, true);
            }

            @Override
            public void onServerError(String msg) {
                if (view != null)
                    view.showUnlikeResult(null, msg, false);
            }

            @Override
            public void onSuccess(String string) {
                if (view != null)
                    view.showUnlikeResult(new Gson().fromJson(string, BaseHttpResponseEntity.class), null, false);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Answers to requests already sent are then dropped.
        view = null;
    }
}
