/*
 * Fetches pages of new books by posting page and size as JSON to a backup URL, then hands the
 * parsed list or an error text to the view. The constructor registers itself with the view through
 * accept, so the view holds its presenter before it can load anything. Each reply is checked
 * against the request counter, so only the newest request reaches the view.
 */
package com.beltebex.nine.view.newbook;

import app.network.callback.ApiCallback;
import app.network.ApiClient;
import app.network.ApiUrl;
import com.beltebex.nine.entity.common.BookListEntity;
import com.beltebex.nine.entity.popular.EliteHotRequestEntity;
import com.google.gson.Gson;

public class NewBookPresenterImpl implements NewBookPresenter {
    private NewBookView view;
    /**
     * Counts the requests made, so that only the latest one's reply reaches the view: a page
     * asked for before a reload and answering late is dropped.
     */
    private volatile int requests;

    NewBookPresenterImpl(NewBookView view) {
        this.view = view;
        view.accept(this);
    }

    /**
     * Wraps page and size in EliteHotRequestEntity and serialises it with Gson; this is the body
     * loadNewBooks posts.
     */
    private String buildRequestJson(int page, int pageSize) {
        return new Gson().toJson(new EliteHotRequestEntity(page, pageSize));
    }

    @Override
    public void loadNewBooks(int page, int pageSize) {
        // Pre-increment gives this call a fresh number: if the third load gets 3, a late reply to
        // load 2 fails the equality check below and is dropped.
        final int request = ++requests;
        ApiClient.getInstance().postJson(ApiUrl.getBackupUrl("elite/new_book/"), buildRequestJson(page, pageSize),
            new ApiCallback() {
                @Override
                public void onNetworkError(String message) {
                    // Network and server failures both reach the view as a null list with the
                    // message and isError true.
                    if (view != null && request == requests) {
                        view.showNewBooks(null, message, true);
                    }
                }

                @Override
                public void onServerError(String message) {
                    if (view != null && request == requests) {
                        view.showNewBooks(null, message, true);
                    }
                }

                @Override
                public void onSuccess(String data) {
                    if (view != null && request == requests) {
                        // The body is parsed with Gson; the view gets the entity with a null error
                        // and isError false.
                        view.showNewBooks(new Gson().fromJson(data, BookListEntity.class),
                            null, false);
                    }
                }
            });
    }
}
