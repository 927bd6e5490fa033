/*
 * Hands itself to its view through accept when built. publishComment then posts the form from
 * ContentPresenterImpl.chapterCommentBody, using the stored language. Each of the three callback
 * paths calls showUploadResult once.
 */
package com.beltebex.nine.view.chapter_comment_list;

import app.network.ApiClient;
import app.network.ApiUrl;
import app.network.callback.ApiCallback;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.utils.SharedPrefs;
import com.beltebex.nine.view.content.ContentPresenterImpl;
import com.google.gson.Gson;

import java.io.File;

/**
 * Publishes a chapter comment, with its picture when there is one, as a multipart form to
 * comment_chapter/create/, and reports the outcome through showUploadResult.
 */
class CommentListUploadPresenterImpl implements CommentListUploadPresenter {
    /**
     * Assigned only in the constructor and never cleared here, so every answer reaches the view.
     */
    private CommentListUploadView view;

    CommentListUploadPresenterImpl(CommentListUploadView view) {
        this.view = view;
        view.accept(this);
    }

    @Override
    public void publishComment(String bookId, String chapterId, String content, File pic) {
        ApiClient.getInstance().postBody(ApiUrl.getUrl("comment_chapter/create/"),
                ContentPresenterImpl.chapterCommentBody(SharedPrefs.getInstance().getString2("language"), bookId, chapterId, content, pic), new ApiCallback() {
            @Override
            public void onNetworkError(String msg) {
                // Only this path reports true for a network error. A server error passes the same
                // message shape with false.
                view.showUploadResult(null, msg, true);
            }

            @Override
            public void onServerError(String msg) {
                view.showUploadResult(null, msg, false);
            }

            @Override
            public void onSuccess(String response) {
                // A parsed answer comes with no error text. Whether it means published is left to
                // the view, through the answer's own error code.
                view.showUploadResult(new Gson().fromJson(response, BaseHttpResponseEntity.class), null, false);
            }
        });
    }
}
