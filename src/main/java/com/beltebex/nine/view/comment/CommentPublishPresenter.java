/*
 * Builds a multipart form from stored session and location values plus the comment's book, text,
 * star count and optional picture. It then posts the form to the comments/create/ endpoint and
 * reports the outcome back to the view. The constructor hands itself to the view through accept,
 * so the view can call publishComment. Each of the three callback paths reaches onPublishResult
 * only while the view reference is set. onDestroy clears that reference, so responses that arrive
 * later are dropped.
 */
package com.beltebex.nine.view.comment;

import android.text.TextUtils;

import app.network.ApiClient;
import app.network.ApiUrl;
import app.network.callback.ApiCallback;

import com.beltebex.nine.entity.comment.CommentPublishResponseEntity;
import com.beltebex.nine.utils.SharedPrefs;
import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;

public class CommentPublishPresenter implements CommentPublisher {
    /**
     * Set by the constructor and cleared by onDestroy; the callbacks null-check it because a
     * response can arrive after teardown.
     */
    private CommentView view;

    CommentPublishPresenter(CommentView view) {
        this.view = view;
        // The field is assigned first, so the presenter is already usable when the view receives
        // it here.
        view.accept(this);
    }

    /**
     * A fresh form is built on every call, and stored values are read at that moment, so changes
     * to user id, token or location between publishes are picked up.
     */
    private MultipartBody buildPublishBody(String cmt_book, String cmt_content, float cmt_stars, File cmt_pic, String lang) {
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
        {
            // FORM makes the body multipart/form-data, so each part is sent as a named field.
            bodyBuilder.setType(MultipartBody.FORM);
            bodyBuilder.addFormDataPart("secret", "YOUR_APP_SECRET");
            bodyBuilder.addFormDataPart("appId", "YOUR_APP_ID");
            bodyBuilder.addFormDataPart("lang", lang);
            String user_id = SharedPrefs.getInstance().getString2("key_user_id");
            bodyBuilder.addFormDataPart("user_id", user_id);
            String token = SharedPrefs.getInstance().getString2("key_token");
            bodyBuilder.addFormDataPart("token", token);
            //纬度
            String latitude = SharedPrefs.getInstance().getString2("key_of_location_user_latitude");
            // A missing or empty location value is sent as an empty string, so the lc_lat,
            // lc_long, country and city parts are always present in the form.
            if (TextUtils.isEmpty(latitude))
                latitude = "";
            bodyBuilder.addFormDataPart("lc_lat", latitude);

            //经度
            String longitude = SharedPrefs.getInstance().getString2("key_of_location_user_longitude");
            if (TextUtils.isEmpty(longitude))
                longitude = "";
            bodyBuilder.addFormDataPart("lc_long", longitude);

            String country = SharedPrefs.getInstance().getString2("key_of_location_user_country");
            if (TextUtils.isEmpty(country))
                country = "";
            bodyBuilder.addFormDataPart("country", country);

            String city = SharedPrefs.getInstance().getString2("key_of_location_user_city");
            if (TextUtils.isEmpty(city))
                city = "";
            bodyBuilder.addFormDataPart("city", city);

            bodyBuilder.addFormDataPart("book_id", cmt_book);
            bodyBuilder.addFormDataPart("content", cmt_content);
            // The int cast truncates the rating, so 3.5 is sent as "3" and 4.9 as "4".
            bodyBuilder.addFormDataPart("stars", String.valueOf((int) cmt_stars));
            // The picture part is added only when a file is given; it is always labelled
            // image/jpeg and named cmt_pic.jpg, whatever the file holds.
            if (cmt_pic != null) {
                RequestBody pic = RequestBody.create(MediaType.get("image/jpeg"), cmt_pic);
                bodyBuilder.addFormDataPart("cmt_pic", "cmt_pic.jpg", pic);
            }
        }
        return bodyBuilder.build();
    }

    @Override
    public void publishComment(final String cmt_book, final String cmt_content, final float cmt_stars, final File cmt_pic, final String lang) {
        ApiClient.getInstance().postBody(ApiUrl.getUrl("comments/create/"), buildPublishBody(cmt_book, cmt_content, cmt_stars, cmt_pic, lang), new ApiCallback() {
            @Override
            public void onNetworkError(String error) {
                // A network failure passes its text with isNetworkError true, while a server error
                // below passes false, which lets the view tell the two apart; both leave the
                // entity null.
                if (CommentPublishPresenter.this.view != null)
                    CommentPublishPresenter.this.view.onPublishResult(null, error, true);
            }

            @Override
            public void onServerError(String message) {
                if (CommentPublishPresenter.this.view != null)
                    CommentPublishPresenter.this.view.onPublishResult(null, message, false);
            }

            @Override
            public void onSuccess(String success) {
                if (CommentPublishPresenter.this.view !=null){
                    // On success the body is parsed with Gson into the response entity, and the
                    // error is left null.
                    CommentPublishPresenter.this.view.onPublishResult(new Gson().fromJson(success, CommentPublishResponseEntity.class),null, false);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // After this, every callback skips the view.
        this.view = null;
    }
}
