/*
 * Posts a paged book request for a category and hands the view either the parsed list or the error
 * text. Each call takes a number from a shared counter. A reply reaches the view only if no later
 * call has started since then and onDestroy has not yet cleared the view. The constructor gives
 * the presenter to the view through accept.
 */
package com.beltebex.nine.view.for_you;

import com.beltebex.nine.entity.category_love.CategoryLoveBooksRequestEntity;
import com.beltebex.nine.entity.common.BookListEntity;
import com.google.gson.Gson;

import app.network.callback.ApiCallback;
import app.network.ApiClient;
import app.network.ApiUrl;

public class ForYouPresenterImpl implements ForYouPresenter {

    private ForYouView view;
    /**
     * Counts the requests made, so that only the latest one's reply reaches the view: a page
     * asked for before a reload and answering late is dropped.
     */
    private volatile int requests;

    ForYouPresenterImpl(ForYouView view) {
        this.view = view;
        view.accept(this);
    }

    @Override
    public void loadForYouBooks(String categoryId, int page, int pageSize) {
        // The pre-increment makes the first request number 1. For example, if calls 1 and 2 are
        // both in flight and reply 1 arrives after call 2 has started, 1 is not equal to 2, so
        // reply 1 is dropped.
        final int request = ++requests;
        ApiClient.getInstance().postJson(
            ApiUrl.getUrl("book/for_you/"),
            new Gson().toJson(new CategoryLoveBooksRequestEntity(categoryId, page, pageSize)),
            new ApiCallback() {
                @Override
                public void onSuccess(String body) {
                    // Both checks are made when the reply arrives, not when the request is sent.
                    if (view != null && request == requests) {
                        view.showForYouBooks(new Gson().fromJson(body, BookListEntity.class), null, false);
                    }
                }

                @Override
                public void onNetworkError(String errorMessage) {
                    if (view != null && request == requests) {
                        // Network errors pass true and server errors pass false, so the view can
                        // tell them apart.
                        view.showForYouBooks(null, errorMessage, true);
                    }
                }

                @Override
                public void onServerError(String errorMessage) {
                    if (view != null && request == requests) {
                        view.showForYouBooks(null, errorMessage, false);
                    }
                }
            });
    }

    @Override
    public void onDestroy() {
        // After this, every pending callback does nothing. The counter keeps its value.
        this.view = null;
    }
}
