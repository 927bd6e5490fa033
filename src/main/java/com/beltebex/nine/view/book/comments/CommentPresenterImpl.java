/*
 * Sends the comment requests as JSON posts and returns each answer to the CommentView, parsed into
 * the type that view method takes. Each public call tags its request with a kind; post keeps that
 * tag in the network callback, and deliver chooses the view method by it, calling it from inside
 * the callback. A list answer is parsed as CommentListNoBookEntity, while like, delete and report
 * answers share BaseHttpResponseEntity. The constructor passes itself to the view through accept,
 * and onDestroy clears the view so that later answers are dropped.
 */
package com.beltebex.nine.view.book.comments;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.entity.comment.BookCommentsRequestEntity;
import com.beltebex.nine.entity.comment.CommentReportRequestEntity;
import com.beltebex.nine.entity.common.CommentLikeRequestEntity;
import com.beltebex.nine.entity.common.CommentListNoBookEntity;
import com.google.gson.Gson;

import app.network.ApiClient;
import app.network.ApiUrl;
import app.network.callback.ApiCallback;

/**
 * Requests of a book's comments: a page (comments/show/), like (comment_like/create/), delete (comments/destroy/)
 * and report (reportComment, comments/report/). Results after onDestroy are dropped.
 */
public class CommentPresenterImpl implements CommentPresenter {
    /**
     * deliver treats any kind that is not LIST, LIKE or DELETE as a report.
     */
    private static final int LIST = 0;
    private static final int LIKE = 1;
    private static final int DELETE = 2;
    private static final int REPORT = 3;

    private CommentView view;

    CommentPresenterImpl(CommentView view) {
        this.view = view;
        view.accept(this);
    }

    /**
     * Like and delete send the same pair of book id and comment id, so both use this entity.
     */
    private CommentLikeRequestEntity buildCommentRequest(String bookId, String commentId) {
        CommentLikeRequestEntity entity = new CommentLikeRequestEntity();
        entity.setBook_id(bookId);
        entity.setCmt_id(commentId);
        return entity;
    }

    @Override
    public void loadComments(String bookId, String page) {
        BookCommentsRequestEntity entity = new BookCommentsRequestEntity();
        entity.setBook_id(bookId);
        // page is sent as text; CommentDetailActions passes its counter as a string, starting from
        // "1".
        entity.setPage(page);
        post(ApiUrl.getUrl("comments/show/"), entity, LIST);
    }

    @Override
    public void likeComment(String bookId, String commentId) {
        // Like goes to a getBackupUrl address; the other comment requests go to getUrl addresses.
        post(ApiUrl.getBackupUrl("comment_like/create/"), buildCommentRequest(bookId, commentId), LIKE);
    }

    @Override
    public void deleteComment(String bookId, String commentId) {
        post(ApiUrl.getUrl("comments/destroy/"), buildCommentRequest(bookId, commentId), DELETE);
    }

    /**
     * Reports comment id of bookId for the reason type; the other numbers are not sent.
     */
    @Override
    public void reportComment(String type, int paragraphId, int id, String bookId, int replyCommentDepth, int likeCount) {
        CommentReportRequestEntity entity = new CommentReportRequestEntity();
        entity.setBook_id(bookId);
        // The int id goes out as text in cmt_id.
        entity.setCmt_id(String.valueOf(id));
        entity.setType(type);
        post(ApiUrl.getUrl("comments/report/"), entity, REPORT);
    }

    @Override
    public void onDestroy() {
        view = null;
    }

    /**
     * what is final so the anonymous callback can capture it. Error callbacks pass only a message,
     * with the flag telling a network error from a server error; success passes the raw body.
     */
    private void post(String url, Object request, final int what) {
        ApiClient.getInstance().postJson(url, new Gson().toJson(request), new ApiCallback() {
            @Override
            public void onNetworkError(String message) {
                deliver(what, null, message, true);
            }

            @Override
            public void onServerError(String message) {
                deliver(what, null, message, false);
            }

            @Override
            public void onSuccess(String data) {
                deliver(what, data, null, false);
            }
        });
    }

    private void deliver(int what, String data, String message, boolean isNetworkError) {
        // Read into a local once, so an onDestroy that runs between the check and the call cannot
        // leave the call with a null view.
        CommentView view = this.view;
        if (view == null) {
            return;
        }
        Gson gson = new Gson();
        if (what == LIST) {
            // Returns here so a list answer skips the shared parse below.
            view.showComments(data == null ? null : gson.fromJson(data, CommentListNoBookEntity.class), message, isNetworkError);
            return;
        }
        // null on both error paths; the view then relies on the message and isNetworkError.
        BaseHttpResponseEntity entity = data == null ? null : gson.fromJson(data, BaseHttpResponseEntity.class);
        if (what == LIKE) {
            view.showLikeResult(entity, message, isNetworkError);
        } else if (what == DELETE) {
            view.showDeleteResult(entity, message, isNetworkError);
        } else {
            view.showReportResult(entity, message, isNetworkError);
        }
    }
}
