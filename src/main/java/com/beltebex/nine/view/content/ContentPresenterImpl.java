/*
 * Builds the requests of the scrolling reader and sends them through ApiClient. Gson turns the
 * answers into entities, which are reported to the view. The view gets the presenter through
 * accept when the presenter is built. Every callback checks view, which onDestroy sets to null, so
 * answers after that are dropped. chapterCommentBody is static and also builds the form that
 * CommentListUploadPresenterImpl sends.
 */
package com.beltebex.nine.view.content;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.entity.book.BookEliteLoveRequestEntity;
import com.beltebex.nine.entity.common.BookListEntity;
import com.beltebex.nine.entity.content.ContentRequestEntity;
import com.beltebex.nine.entity.content.NewContentResponseEntity;
import com.beltebex.nine.utils.Md5Utils;
import com.beltebex.nine.utils.SharedPrefs;
import com.google.gson.Gson;

import java.io.File;

import app.network.ApiClient;
import app.network.ApiUrl;
import app.network.callback.ApiCallback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The scrolling reader's requests: the chapter (chapter/info/), the books its readers also like
 * (elite/love/) and a chapter comment with a picture (comment_chapter/create/). A chapter answer
 * other than "success" goes to onError with the answer.
 */
public class ContentPresenterImpl implements ContentPresenter {
    /**
     * Null after onDestroy. Each callback checks it before reporting.
     */
    private ContentView view;

    ContentPresenterImpl(ContentView view) {
        this.view = view;
        view.accept(this);
    }

    /**
     * bookId is the id of the book being read.
     */
    @Override
    public void loadLikedBooks(String bookId) {
        BookEliteLoveRequestEntity entity = new BookEliteLoveRequestEntity();
        entity.setBook_id(bookId);
        // Asks for six books. The view later removes the book being read, so fewer may be shown.
        entity.setNum(6);
        ApiClient.getInstance().postJson(ApiUrl.getBackupUrl("elite/love/"), new Gson().toJson(entity), new ApiCallback() {
            @Override
            public void onSuccess(String body) {
                if (view != null) {
                    // The answer is passed on without checking its error code. The view decides
                    // what a failed answer means.
                    view.onBookListLoaded(new Gson().fromJson(body, BookListEntity.class), null, false);
                }
            }

            @Override
            public void onNetworkError(String mes) {
                if (view != null) {
                    view.onBookListLoaded(null, mes, true);
                }
            }

            @Override
            public void onServerError(String mes) {
                if (view != null) {
                    view.onBookListLoaded(null, mes, false);
                }
            }
        });
    }

    /**
     * The chapter's code is md5(chapter id + sign code), as the download sends it. page is not
     * sent.
     */
    @Override
    public void loadChapter(String chapterId, int page) {
        ContentRequestEntity entity = new ContentRequestEntity();
        entity.setChapter_id(chapterId);
        // The sign code comes from the same request entity that is sent, so the code and the
        // entity stay in step.
        entity.setChapter_code(Md5Utils.md5(chapterId + entity.getSign_code()));
        ApiClient.getInstance().postJson(ApiUrl.getBackupUrl("chapter/info/"), new Gson().toJson(entity), new ApiCallback() {
            @Override
            public void onSuccess(String body) {
                // The body is parsed before the view check. If the view is gone, the parsed answer
                // is discarded.
                NewContentResponseEntity content = new Gson().fromJson(body, NewContentResponseEntity.class);
                if (view == null) {
                    return;
                }
                if ("success".equals(content.getError_code())) {
                    view.onContentLoaded(content, null, false);
                } else {
                    // A parsed answer that is not "success" goes to onError with the entity and
                    // the server's message. Network and server failures pass no entity.
                    view.onError(content, content.getError_msg(), false);
                }
            }

            @Override
            public void onNetworkError(String mes) {
                if (view != null) {
                    view.onError(null, mes, true);
                }
            }

            @Override
            public void onServerError(String mes) {
                if (view != null) {
                    view.onError(null, mes, false);
                }
            }
        });
    }

    /**
     * Publishes a comment on a chapter: the text and, when not null, the picture. The answer goes
     * to onError.
     */
    @Override
    public void publishComment(String bookId, String chapterId, String content, File picture) {
        ApiClient.getInstance().postBody(ApiUrl.getUrl("comment_chapter/create/"),
                chapterCommentBody(SharedPrefs.getInstance().getString2("language"), bookId, chapterId, content, picture), new ApiCallback() {
            @Override
            public void onSuccess(String body) {
                if (view != null) {
                    // The parsed answer and its message go to onError whatever its error code.
                    BaseHttpResponseEntity entity = new Gson().fromJson(body, BaseHttpResponseEntity.class);
                    view.onError(entity, entity.getError_msg(), false);
                }
            }

            @Override
            public void onNetworkError(String mes) {
                if (view != null) {
                    view.onError(null, mes, true);
                }
            }

            @Override
            public void onServerError(String mes) {
                if (view != null) {
                    view.onError(null, mes, false);
                }
            }
        });
    }

    /**
     * The form that comment_chapter/create/ takes: the signed-in user, the book and chapter ids, the text and, when
     * pic is not null, the picture as cmt_pic.
     */
    public static MultipartBody chapterCommentBody(String lang, String bookId, String chapterId, String content, File pic) {
        // The user id and token are read from SharedPrefs when the form is built, so it carries
        // whoever is signed in at that moment.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("lang", lang)
                .addFormDataPart("user_id", SharedPrefs.getInstance().getString2("key_user_id"))
                .addFormDataPart("token", SharedPrefs.getInstance().getString2("key_token"))
                .addFormDataPart("book_id", bookId)
                .addFormDataPart("chapter_id", chapterId)
                .addFormDataPart("content", content);
        if (pic != null) {
            // The file is always named cmt_pic.jpg and typed image/jpeg, whatever its actual
            // format. OkHttp reads the file when the body is written, so the file must still exist
            // then.
            builder.addFormDataPart("cmt_pic", "cmt_pic.jpg", RequestBody.create(MediaType.get("image/jpeg"), pic));
        }
        return builder.build();
    }

    @Override
    public void onDestroy() {
        // Clearing the view makes all later callbacks of this presenter skip reporting.
        view = null;
    }
}
