/*
 * Sends the requests of one comment thread through the shared ApiClient and returns each outcome
 * to the view through a single callback factory. Each public method builds a request entity and
 * serialises it with Gson; publishComment instead posts a body built by ContentPresenterImpl. Each
 * then passes the expected answer type and a lambda naming the view method to call. The view is
 * the only state: the constructor registers with it and onDestroy clears it.
 */
package com.beltebex.nine.view.chapter_comment_detail;

import app.network.ApiClient;
import app.network.ApiUrl;
import app.network.callback.ApiCallback;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.entity.chapter_comment_list.ChapterCommentDeleteRequestJson;
import com.beltebex.nine.entity.chapter_comment_list.ChapterCommentLikeRequestEntity;
import com.beltebex.nine.entity.comment_detail.ChapterCommentRepliesRequestEntity;
import com.beltebex.nine.entity.comment_detail.ChapterCommentReplyRequestEntity;
import com.beltebex.nine.entity.comment_detail.EntityResponseCommentReply;
import com.beltebex.nine.utils.SharedPrefs;
import com.beltebex.nine.view.content.ContentPresenterImpl;
import com.google.gson.Gson;


import java.io.File;

/**
 * Requests of one chapter comment's thread. Each result goes to the view with the parsed answer
 * and no message, or no answer, a message and true for a network error; after onDestroy results
 * are dropped.
 */
class CommentDetailPresenterImpl implements CommentDetailPresenter {
    private CommentDetailView view;

    CommentDetailPresenterImpl(CommentDetailView view) {
        this.view = view;
        view.accept(this);
    }

    @Override
    public void submitComment(String bookId, String chapterId, String content) {
        // Comments sent from this screen carry no picture and use the language saved in
        // preferences.
        publishComment(bookId, chapterId, content, null, SharedPrefs.getInstance().getString2("language"));
    }

    @Override
    public void submitReply(String chapterId, String commentId, String content) {
        // The lambda reads the view field when it runs, which is after callback has checked it for
        // null.
        ApiClient.getInstance().postJson(ApiUrl.getUrl("comment_chapter/reply/"), new Gson().toJson(new ChapterCommentReplyRequestEntity(chapterId, commentId, content)),
                callback(BaseHttpResponseEntity.class, (entity, error, isNetworkError) -> view.showReplyResult(entity, error, isNetworkError)));
    }

    @Override
    public void deleteComment(String bookId, String commentId) {
        ApiClient.getInstance().postJson(ApiUrl.getUrl("comment_chapter/destroy/"), new Gson().toJson(new ChapterCommentDeleteRequestJson(bookId, commentId)),
                callback(BaseHttpResponseEntity.class, (entity, error, isNetworkError) -> view.showDeleteResult(entity, error, isNetworkError)));
    }

    @Override
    public void likeComment(String bookId, String chapterId, String commentId, boolean like) {
        // The like flag only chooses the endpoint: create to like, destroy to unlike. The body is
        // the same either way.
        ApiClient.getInstance().postJson(ApiUrl.getUrl(like ? "comment_chapter_like/create/" : "comment_chapter_like/destroy/"),
                new Gson().toJson(new ChapterCommentLikeRequestEntity(bookId, chapterId, commentId)),
                callback(BaseHttpResponseEntity.class, (entity, error, isNetworkError) -> view.showLikeResult(entity, error, isNetworkError)));
    }

    @Override
    public void loadReplies(String chapterId, String commentId, int page, int pageSize) {
        // The page number is passed on as given, so the first page is 1, as the activity counts
        // it.
        ApiClient.getInstance().postJson(ApiUrl.getUrl("comment_chapter/replies/"), new Gson().toJson(new ChapterCommentRepliesRequestEntity(chapterId, commentId, page, pageSize)),
                callback(EntityResponseCommentReply.class, (entity, error, isNetworkError) -> view.showReplies(entity, error, isNetworkError)));
    }

    /**
     * Publishes a chapter comment, with its picture when pic is not null, as the comment bar of
     * the list does.
     */
    @Override
    public void publishComment(String bookId, String chapterId, String content, File pic, String lang) {
        ApiClient.getInstance().postBody(ApiUrl.getUrl("comment_chapter/create/"), ContentPresenterImpl.chapterCommentBody(lang, bookId, chapterId, content, pic),
                callback(BaseHttpResponseEntity.class, (entity, error, isNetworkError) -> view.showCommentResult(entity, error, isNetworkError)));
    }

    @Override
    public void onDestroy() {
        view = null;
    }

    /**
     * Same shape as the view's show methods, which lets callback serve any of them.
     */
    private interface Result<T> {
        void show(T entity, String error, boolean isNetworkError);
    }

    /**
     * Builds the callback shared by every request. Each branch first checks view, so nothing
     * reaches a destroyed screen. onSuccess parses the body into type with Gson before handing it
     * on, for example into EntityResponseCommentReply for replies.
     */
    private <T> ApiCallback callback(final Class<T> type, final Result<T> result) {
        return new ApiCallback() {
            @Override
            public void onNetworkError(String msg) {
                if (view != null) {
                    result.show(null, msg, true);
                }
            }

            @Override
            public void onServerError(String msg) {
                if (view != null) {
                    // Server errors pass false, so the view can tell them apart from network
                    // failures.
                    result.show(null, msg, false);
                }
            }

            @Override
            public void onSuccess(String response) {
                if (view != null) {
                    result.show(new Gson().fromJson(response, type), null, false);
                }
            }
        };
    }
}
