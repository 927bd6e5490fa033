/*
 * Each load posts a Gson-built JSON body to a backup-URL endpoint. Each callback becomes one view
 * call. Success passes the parsed entity, a null message and false. A network or server error
 * passes null, the message and true. The constructor hands itself to the view through accept, and
 * onDestroy detaches the view, after which late responses are dropped.
 */
package com.beltebex.nine.view.category;

import app.network.callback.ApiCallback;
import app.network.ApiClient;
import app.network.ApiUrl;
import com.beltebex.nine.entity.base.BaseHttpRequestEntity;
import com.beltebex.nine.entity.category.EntityRequestFilterBook;
import com.beltebex.nine.entity.category.EntityResponseFilter;
import com.beltebex.nine.entity.category.EntityResponseFilterBook;
import com.google.gson.Gson;

/**
 * Loads the status filters (loadFilters) and the filtered, paged books of the category list from
 * the backup URL; every outcome goes to the view, a failure as a null entity with its message.
 */
public class CategoryBookListPresenterImpl implements CategoryBookListPresenter {
    /**
     * Not final so onDestroy can clear it; each callback checks for null because a response can
     * arrive after the screen is gone.
     */
    private CategoryBookListView view;

    CategoryBookListPresenterImpl(CategoryBookListView view) {
        this.view = view;
        // The view receives its presenter here, so creating this object is enough to wire both
        // sides.
        view.accept(this);
    }

    @Override
    public void loadBooks(String categoryId, String tagId, String genreId, String status, String sort, String countryId, int page, int bookSize) {
        // All filter values and the paging go into one EntityRequestFilterBook body; page and
        // bookSize are sent as given.
        ApiClient.getInstance().postJson(ApiUrl.getBackupUrl("category/filter_books/"),
            new Gson().toJson(new EntityRequestFilterBook(categoryId, tagId, genreId, status, sort, countryId, page, bookSize)),
            new ApiCallback() {
                @Override
                public void onNetworkError(String message) {
                    if (view != null) {
                        // Network and server errors are reported the same way, so the view can
                        // tell them apart only by the message.
                        view.showFilterBooks(null, message, true);
                    }
                }

                @Override
                public void onServerError(String message) {
                    if (view != null) {
                        view.showFilterBooks(null, message, true);
                    }
                }

                @Override
                public void onSuccess(String data) {
                    if (view != null) {
                        view.showFilterBooks(new Gson().fromJson(data, EntityResponseFilterBook.class), null, false);
                    }
                }
            });
    }

    @Override
    public void loadFilters() {
        // The filter request carries only the base request entity, with no filter values.
        ApiClient.getInstance().postJson(ApiUrl.getBackupUrl("category/filter/"),
            new Gson().toJson(new BaseHttpRequestEntity()),
            new ApiCallback() {
                @Override
                public void onNetworkError(String message) {
                    if (view != null) {
                        view.showFilters(null, message, true);
                    }
                }

                @Override
                public void onServerError(String message) {
                    if (view != null) {
                        view.showFilters(null, message, true);
                    }
                }

                @Override
                public void onSuccess(String data) {
                    if (view != null) {
                        view.showFilters(new Gson().fromJson(data, EntityResponseFilter.class), null, false);
                    }
                }
            });
    }

    @Override
    public void onDestroy() {
        // Responses that arrive after this find view null and do nothing.
        this.view = null;
    }
}
