/*
 * Talks to the server for the feedback screen. savePics posts the picture files as a multipart
 * form and submitFeedback posts the feedback as JSON, each reporting back through its show method
 * on the view. The view gets network errors with isNetworkError true, server errors with a null
 * result, and parsed answers with a null error. onDestroy clears the view, and every callback
 * checks for that before reporting.
 */
package com.beltebex.nine.view.feedback;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.entity.feedback.FeedbackRequestEntity;
import com.beltebex.nine.entity.feedback.FeedbackSavePicResponseEntity;
import com.beltebex.nine.utils.SharedPrefs;
import com.google.gson.Gson;

import app.network.ApiClient;
import app.network.ApiUrl;
import app.network.callback.ApiCallback;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.util.ArrayList;

/**
 * Saves the feedback's pictures as a multipart form to feedback/pic/ (the answer names them in
 * file_list), and posts the feedback itself to feedback/create/.
 */
class FeedbackPresenterImpl implements FeedbackPresenter {
    private FeedbackView view;

    FeedbackPresenterImpl(FeedbackView view) {
        this.view = view;
        // Handing itself to the view here is how the activity gets its presenter, so it can be
        // used as soon as it is constructed.
        view.accept(this);
    }

    @Override
    public void savePics(ArrayList<File> pics) {
        // Every upload carries the stored language, user id and token as plain form fields next to
        // the pictures.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("lang", SharedPrefs.getInstance().getString2("language"))
                .addFormDataPart("user_id", SharedPrefs.getInstance().getString2("key_user_id"))
                .addFormDataPart("token", SharedPrefs.getInstance().getString2("key_token"));
        for (int i = 0; i < pics.size(); i++) {
            // Parts are numbered from 1, so two files become pic1 and pic2, each with its file
            // name and the image/jpeg type.
            builder.addFormDataPart("pic" + (i + 1), pics.get(i).getName(), RequestBody.create(MediaType.get("image/jpeg"), pics.get(i)));
        }
        ApiClient.getInstance().postBody(ApiUrl.getUrl("feedback/pic/"), builder.build(), new ApiCallback() {
            @Override
            public void onNetworkError(String msg) {
                if (view != null) {
                    view.showSavePicResult(null, msg, true);
                }
            }

            @Override
            public void onServerError(String msg) {
                if (view != null) {
                    view.showSavePicResult(null, msg, false);
                }
            }

            @Override
            public void onSuccess(String response) {
                if (view != null) {
                    // A parsed answer reaches the view even when its error_code reports a failure,
                    // and the activity decides by that code.
                    view.showSavePicResult(new Gson().fromJson(response, FeedbackSavePicResponseEntity.class), null, false);
                }
            }
        });
    }

    @Override
    public void submitFeedback(int style, String content, String bookId, String cmtId, String chapterId, String fileList) {
        FeedbackRequestEntity request = new FeedbackRequestEntity();
        request.setStyle(style);
        request.setContent(content);
        request.setBook_id(bookId);
        request.setCmt_id(cmtId);
        request.setChapter_id(chapterId);
        // Gson leaves null fields out of the JSON by default, so feedback with no pictures that is
        // started from the Me tab carries no file_list, book_id or cmt_id.
        request.setFile_list(fileList);
        ApiClient.getInstance().postJson(ApiUrl.getUrl("feedback/create/"), new Gson().toJson(request), new ApiCallback() {
            @Override
            public void onNetworkError(String msg) {
                if (view != null) {
                    view.showFeedbackResult(null, msg, true);
                }
            }

            @Override
            public void onServerError(String msg) {
                if (view != null) {
                    view.showFeedbackResult(null, msg, false);
                }
            }

            @Override
            public void onSuccess(String response) {
                if (view != null) {
                    view.showFeedbackResult(new Gson().fromJson(response, BaseHttpResponseEntity.class), null, false);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // After this no callback reaches the view, which may be destroyed, though a request
        // already sent still runs.
        view = null;
    }
}
