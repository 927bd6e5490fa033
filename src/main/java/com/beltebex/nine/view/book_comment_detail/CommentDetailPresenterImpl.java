/*
 * Builds each request body with Gson, posts it through ApiClient to a getBackupUrl endpoint and
 * routes the three callback outcomes to one matching view method. The constructor hands this
 * presenter to the view through accept, and onDestroy clears the view; every callback checks for
 * null first, so an answer that arrives after the screen is gone is dropped instead of reaching a
 * destroyed activity. The reply list is parsed into EntityResponseCommentReply, every other answer
 * into BaseHttpResponseEntity.
 */
package com.beltebex.nine.view.book_comment_detail;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.entity.comment_detail.EntityRequestCommentReply;
import com.beltebex.nine.entity.comment_detail.EntityRequestReplyCreate;
import com.beltebex.nine.entity.comment_detail.EntityResponseCommentReply;
import com.beltebex.nine.entity.common.CommentLikeRequestEntity;
import com.beltebex.nine.entity.feedback.FeedbackRequestEntity;
import com.google.gson.Gson;

import app.network.ApiClient;
import app.network.ApiUrl;
import app.network.callback.ApiCallback;

/**
 * Posts the comment detail screen's requests and passes each answer to the view as (entity, null,
 * false), a server failure as (null, message, false) and no network as (null, message, true).
 */
class CommentDetailPresenterImpl implements CommentDetailPresenter {

    /**
     * Not final because onDestroy sets it to null; each callback reads it when its answer arrives.
     */
    private CommentDetailView view;

    /**
     * Calling accept here gives the view its presenter before any request;
     * BookCommentDetailActivity builds this before its first loadFirstPage, which needs it.
     */
    CommentDetailPresenterImpl(CommentDetailView view) {
        this.view = view;
        view.accept(this);
    }

    @Override
    public void onDestroy() {
        // Requests can still be sent after this, but none of their answers reach the view.
        view = null;
    }

    /**
     * One page of the comment's replies.
     */
    @Override
    public void loadReplies(String book_id, String page, int comment_id, int type) {
        // The comment id is sent as a string, so 42 becomes "42"; page is passed through as given,
        // "1" for the first page.
        String body = new Gson().toJson(new EntityRequestCommentReply(book_id, String.valueOf(comment_id), page, type));
        ApiClient.getInstance().postJson(ApiUrl.getBackupUrl("comments/replies/"), body, new ApiCallback() {
            @Override
            public void onNetworkError(String msg) {
                if (view != null)
                    view.onReplyListLoaded(null, msg, true);
            }

            @Override
            public void onServerError(String msg) {
                if (view != null)
                    view.onReplyListLoaded(null, msg, false);
            }

            @Override
            public void onSuccess(String string) {
                // A body that does not fit the entity can make Gson throw here, and a JSON null
                // body yields a null entity, which the activity treats as a failed page.
                if (view != null)
                    view.onReplyListLoaded(new Gson().fromJson(string, EntityResponseCommentReply.class), null, false);
            }
        });
    }

    @Override
    public void likeComment(String comment_id, String book_id) {
        CommentLikeRequestEntity entity = new CommentLikeRequestEntity();
        entity.setBook_id(book_id);
        entity.setCmt_id(comment_id);
        // Like and delete build the same entity with the book and comment ids; only the endpoint
        // and the view callback differ.
        ApiClient.getInstance().postJson(ApiUrl.getBackupUrl("comment_like/create/"), new Gson().toJson(entity), new ApiCallback() {
            @Override
            public void onNetworkError(String msg) {
                if (view != null)
                    view.onLikeResult(null, msg, true);
            }

            @Override
            public void onServerError(String msg) {
                if (view != null)
                    view.onLikeResult(null, msg, false);
            }

            @Override
            public void onSuccess(String string) {
                // A successful HTTP answer can still carry a failing error_code; the view checks
                // it and shows error_msg.
                if (view != null)
                    view.onLikeResult(new Gson().fromJson(string, BaseHttpResponseEntity.class), null, false);
            }
        });
    }

    @Override
    public void deleteComment(String book_id, String comment_id) {
        // The like request type is reused for deletion because both send only these two ids.
        CommentLikeRequestEntity entity = new CommentLikeRequestEntity();
        entity.setBook_id(book_id);
        entity.setCmt_id(comment_id);
        ApiClient.getInstance().postJson(ApiUrl.getBackupUrl("comments/destroy/"), new Gson().toJson(entity), new ApiCallback() {
            @Override
            public void onNetworkError(String msg) {
                if (view != null)
                    view.onDeleteResult(null, msg, true);
            }

            @Override
            public void onServerError(String msg) {
                if (view != null)
                    view.onDeleteResult(null, msg, false);
            }

            @Override
            public void onSuccess(String string) {
                if (view != null)
                    view.onDeleteResult(new Gson().fromJson(string, BaseHttpResponseEntity.class), null, false);
            }
        });
    }

    /**
     * The answer comes back through onReplyPostResult.
     */
    @Override
    public void postReply(String reply_comment_id, String content) {
        // The body holds only the comment id being answered and the text; no book id is sent.
        String body = new Gson().toJson(new EntityRequestReplyCreate(reply_comment_id, content));
        ApiClient.getInstance().postJson(ApiUrl.getBackupUrl("comments/reply/"), body, new ApiCallback() {
            @Override
            public void onNetworkError(String msg) {
                if (view != null)
                    view.onReplyPostResult(null, msg, true);
            }

            @Override
            public void onServerError(String msg) {
                if (view != null)
                    view.onReplyPostResult(null, msg, false);
            }

            @Override
            public void onSuccess(String string) {
                if (view != null)
                    view.onReplyPostResult(new Gson().fromJson(string, BaseHttpResponseEntity.class), null, false);
            }
        });
    }

    /**
     * Reports a comment (style 21, as the comment report elsewhere in the app); the answer comes
     * back through onReportResult.
     */
    @Override
    public void reportComment(String book_id, String cmt_id, String content) {
        // The reported text is whatever content the caller passes, filed against the book and the
        // main comment id.
        FeedbackRequestEntity entity = new FeedbackRequestEntity();
        entity.setBook_id(book_id);
        entity.setCmt_id(cmt_id);
        entity.setContent(content);
        entity.setStyle(21);
        ApiClient.getInstance().postJson(ApiUrl.getBackupUrl("comments/report/"), new Gson().toJson(entity), new ApiCallback() {
            @Override
            public void onNetworkError(String msg) {
                if (view != null)
                    view.onReportResult(null, msg, true);
            }

            @Override
            public void onServerError(String msg) {
                if (view != null)
                    view.onReportResult(null, msg, false);
            }

            @Override
            public void onSuccess(String string) {
                if (view != null)
                    view.onReportResult(new Gson().fromJson(string, BaseHttpResponseEntity.class), null, false);
            }
        });
    }
}
