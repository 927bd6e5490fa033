/*
 * Posts a category-love page request as JSON to the backup API URL. It then hands the parsed
 * BookListEntity, or the error message, to the view. The constructor passes itself to the view
 * through accept, so the view holds its actions before any load starts. Each load records a
 * request number. All three reply callbacks check that number and that the view is not null, so
 * late replies from superseded loads, and replies arriving after onDestroy, are dropped.
 */
package com.beltebex.nine.view.category_love;

import app.network.callback.ApiCallback;
import app.network.ApiClient;
import app.network.ApiUrl;

import com.beltebex.nine.entity.category_love.CategoryLoveBooksRequestEntity;
import com.beltebex.nine.entity.common.BookListEntity;
import com.google.gson.Gson;

public class CategoryLovePresenter implements CategoryLoveActions {
    private CategoryLoveListView view;
    /**
     * Counts the requests made, so that only the latest one's reply reaches the view: a page
     * asked for before a reload and answering late is dropped.
     */
    private volatile int requests;

    CategoryLovePresenter(CategoryLoveListView view) {
        this.view = view;
        view.accept(this);
    }

    @Override
    public void loadBooks(String categoryId, int startIndex, int bookSize) {
        // Example: loads 1 and 2 are both in flight. If load 1 answers after load 2 has started,
        // then 1 != requests (which is 2), and load 1's reply is dropped.
        final int request = ++requests;
        ApiClient.getInstance().postJson(ApiUrl.getBackupUrl("category/love/"), new Gson().toJson(new CategoryLoveBooksRequestEntity(categoryId, startIndex, bookSize)), new ApiCallback() {
            @Override
            public void onNetworkError(String message) {
                // Both error paths send a null entity with isError true. The success path sends a
                // null message with isError false.
                if (CategoryLovePresenter.this.view != null && request == requests) {
                    CategoryLovePresenter.this.view.showBooks(null, message, true);
                }
            }

            @Override
            public void onSuccess(String response) {
                if (CategoryLovePresenter.this.view != null && request == requests) {
                    CategoryLovePresenter.this.view.showBooks(new Gson().fromJson(response, BookListEntity.class), null, false);
                }
            }

            @Override
            public void onServerError(String message) {
                if (CategoryLovePresenter.this.view != null && request == requests) {
                    CategoryLovePresenter.this.view.showBooks(null, message, true);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // After this, every pending callback does nothing. The network requests themselves are not
        // cancelled.
        this.view = null;
    }
}
