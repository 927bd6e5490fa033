/*
 * Fetches the elite-love book list: loadEliteLove serialises the book id and count to JSON, posts
 * it to the backup elite/love/ URL and reports to the EliteView. On success the body is parsed
 * into a BookListEntity; on a network or server error showEliteBooks gets a null entity plus the
 * message, with isNetworkError telling the two apart.
 */
package com.beltebex.nine.view.book.elite;

import com.beltebex.nine.entity.book.BookEliteLoveRequestEntity;
import com.beltebex.nine.entity.common.BookListEntity;
import com.google.gson.Gson;

import app.network.callback.ApiCallback;
import app.network.ApiClient;
import app.network.ApiUrl;

public class ElitePresenterImpl implements ElitePresenter {
    private EliteView eliteView;

    ElitePresenterImpl(EliteView eliteView) {
        this.eliteView = eliteView;
        // Hands itself to the view during construction, so the view holds its presenter before it
        // can request a load.
        eliteView.accept(this);
    }

    private String toJsonEliteLove(String bookId, int pageSize) {
        BookEliteLoveRequestEntity entity = new BookEliteLoveRequestEntity();
        entity.setBook_id(bookId);
        entity.setNum(pageSize);
        Gson gson = new Gson();
        return gson.toJson(entity);
    }

    @Override
    public void loadEliteLove(final String bookId, final int pageSize) {
        String json = toJsonEliteLove(bookId, pageSize);
        ApiClient.getInstance().postJson(ApiUrl.getBackupUrl("elite/love/"), json, new ApiCallback() {
            @Override
            public void onNetworkError(String message) {
                eliteView.showEliteBooks(null, message, true);
            }

            @Override
            public void onServerError(String message) {
                eliteView.showEliteBooks(null, message, false);
            }

            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                // Gson returns null for an empty body, which reaches showEliteBooks as a null
                // entity with no error message.
                BookListEntity entity = gson.fromJson(data, BookListEntity.class);
                eliteView.showEliteBooks(entity, null, false);
            }

        });
    }

}
