/*
 * Sends the book screen's chapter and public-config requests as JSON posts and hands each outcome
 * to the ConfigView it was built with. Both methods follow one pattern: a parsed entity with no
 * message on success, or a null entity with the message otherwise, the last flag telling a network
 * failure (true) from a server failure (false).
 */
package com.beltebex.nine.view.book.config;

import com.beltebex.nine.entity.base.BaseHttpRequestEntity;
import com.beltebex.nine.entity.book.BookRequestEntity;
import com.beltebex.nine.entity.chapter.BookChapterResponseEntity;
import com.beltebex.nine.entity.launcher.PublicConfigResponseEntity;
import com.google.gson.Gson;

import app.network.ApiClient;
import app.network.ApiUrl;
import app.network.callback.ApiCallback;

/**
 * The chapter part's requests: the book's chapters (chapter/book_list/) and the public config (public/config/).
 */
class ConfigRequester implements ConfigPresenter {
    private final ConfigView view;

    /**
     * Registering through accept in the constructor means the view holds this requester as soon as
     * it is built, before any request is sent.
     */
    ConfigRequester(ConfigView view) {
        this.view = view;
        view.accept(this);
    }

    @Override
    public void loadChapters(String bookId) {
        BookRequestEntity entity = new BookRequestEntity();
        entity.setBook_id(bookId);
        // Only the book id goes into the body; this endpoint is resolved by ApiUrl.getUrl, while
        // the config request below uses getBackupUrl.
        ApiClient.getInstance().postJson(ApiUrl.getUrl("chapter/book_list/"), new Gson().toJson(entity), new ApiCallback() {
            @Override
            public void onNetworkError(String message) {
                view.showChapters(null, message, true);
            }

            @Override
            public void onServerError(String message) {
                view.showChapters(null, message, false);
            }

            @Override
            public void onSuccess(String data) {
                view.showChapters(new Gson().fromJson(data, BookChapterResponseEntity.class), null, false);
            }
        });
    }

    @Override
    public void loadPublicConfig() {
        // The body is a BaseHttpRequestEntity with no field set here, so nothing book-specific is
        // sent.
        ApiClient.getInstance().postJson(ApiUrl.getBackupUrl("public/config/"), new Gson().toJson(new BaseHttpRequestEntity()), new ApiCallback() {
            @Override
            public void onNetworkError(String message) {
                view.showPublicConfig(null, message, true);
            }

            @Override
            public void onServerError(String message) {
                view.showPublicConfig(null, message, false);
            }

            @Override
            public void onSuccess(String data) {
                view.showPublicConfig(new Gson().fromJson(data, PublicConfigResponseEntity.class), null, false);
            }
        });
    }
}
