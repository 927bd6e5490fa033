/*
 * Posts sort key, page and page size as JSON to the book/original/ backup URL and returns the
 * parsed list, or a network or server error text, to the view. The constructor hands itself to the
 * view via accept. The request counter drops all replies but the newest, and onDestroy clears the
 * view so later replies go nowhere.
 */
package com.beltebex.nine.view.og_book_list;

import app.network.callback.ApiCallback;
import app.network.ApiClient;
import app.network.ApiUrl;
import com.beltebex.nine.entity.common.BookListEntity;
import com.beltebex.nine.entity.og_book_list.OgBooksRequestEntity;
import com.google.gson.Gson;

public class OgBookListPresenterImpl implements OgBookListPresenter {
    private OgBookListView view;
    /**
     * Counts the requests made, so that only the latest one's reply reaches the view: a page of
     * an earlier sort or reload answering late is dropped.
     */
    private volatile int requests;

    OgBookListPresenterImpl(OgBookListView view) {
        this.view = view;
        view.accept(this);
    }

    @Override
    public void loadBooks(String sortType, int page, int pageSize) {
        // For example, a sort tap issues request 4 while request 3 is pending; when 3 answers, 3
        // != 4 and it is ignored, so an old sort cannot overwrite the new one.
        final int request = ++requests;
        ApiClient.getInstance().postJson(ApiUrl.getBackupUrl("book/original/"),
            new Gson().toJson(new OgBooksRequestEntity(sortType, page, pageSize)),
            new ApiCallback() {
                @Override
                public void onNetworkError(String message) {
                    // Both error callbacks give the view a null list, the message and isError
                    // true.
                    if (view != null && request == requests) {
                        view.showBookList(null, message, true);
                    }
                }

                @Override
                public void onServerError(String message) {
                    if (view != null && request == requests) {
                        view.showBookList(null, message, true);
                    }
                }

                @Override
                public void onSuccess(String data) {
                    // Parsed with Gson into BookListEntity; the view reads error_code to tell
                    // success from a server-side failure.
                    if (view != null && request == requests) {
                        view.showBookList(new Gson().fromJson(data, BookListEntity.class),
                            null, false);
                    }
                }
            });
    }

    @Override
    public void onDestroy() {
        // From now on every callback finds view null and does nothing.
        this.view = null;
    }
}
