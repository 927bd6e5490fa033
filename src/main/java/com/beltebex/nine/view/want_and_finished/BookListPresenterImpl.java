/*
 * Sends three bookshelf actions to the server and reports each reply to its BookListView. The
 * constructor links presenter and view both ways. Each action builds a JSON body with Gson and
 * posts it to its own path through ApiClient. The callbacks are mapped the same way for every
 * action: a network failure as (null, error, true), a server failure as (null, error, false), and
 * success as the parsed BaseHttpResponseEntity with a null error. onDestroy clears the shared view
 * field, after which replies are dropped.
 */
package com.beltebex.nine.view.want_and_finished;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.entity.bookshelf.BookshelfUnFollowRequestEntity;
import com.beltebex.nine.entity.bookshelf.TopRequestEntity;
import com.google.gson.Gson;

import app.network.callback.ApiCallback;
import app.network.ApiClient;
import app.network.ApiUrl;

/**
 * Book list presenter
 *
 * unfollow books, cancel top book, set top book
 */
class BookListPresenterImpl implements BookListPresenter {

    /**
     * Read inside each callback rather than captured per request, so clearing it in onDestroy also
     * silences requests already in flight.
     */
    private BookListView view;

    /**
     * Init presenter
     */
    BookListPresenterImpl(BookListView view) {
        this.view = view;
        // The view gets its presenter only through this call.
        view.accept(this);
    }

    /**
     * Gson with default settings leaves out null fields, so a null bookId or setTop sends a body
     * without that key.
     */
    private String buildTopRequest(String bookId, String setTop) {
        TopRequestEntity entity = new TopRequestEntity();
        entity.setBook_id(bookId);
        // setTop is written into set_top, and set-top and cancel-top both send this same body.
        entity.setSet_top(setTop);
        return new Gson().toJson(entity);
    }

    /**
     * The same null rule holds here: a null bookIds sends no book_ids key.
     */
    private String buildUnfollowRequest(String bookIds) {
        BookshelfUnFollowRequestEntity entity = new BookshelfUnFollowRequestEntity();
        entity.setBook_ids(bookIds);
        return new Gson().toJson(entity);
    }

    /**
     * Unfollow books
     */
    @Override
    public void unfollowBooks(String bookIds) {
        ApiClient.getInstance().postJson(ApiUrl.getBackupUrl("follow/destroy/"), buildUnfollowRequest(bookIds), new ApiCallback() {
            @Override
            public void onNetworkError(String error) {
                if (null != view) {
                    view.onUnfollowResult(null, error, true);
                }
            }

            @Override
            public void onServerError(String error) {
                if (null != view) {
                    view.onUnfollowResult(null, error, false);
                }
            }

            @Override
            public void onSuccess(String result) {
                if (null != view) {
                    // No error_code check happens here, so a parsed reply that reports failure
                    // still arrives as a success callback with a null error.
                    view.onUnfollowResult(new Gson().fromJson(result, BaseHttpResponseEntity.class), null, false);
                }
            }
        });
    }

    /**
     * Cancel top book
     */
    @Override
    public void cancelTop(String bookId, String setTop) {
        // Posts to follow/cancel_top/ with the same body shape as setTop; only the path and the
        // view callback differ.
        ApiClient.getInstance().postJson(ApiUrl.getBackupUrl("follow/cancel_top/"), buildTopRequest(bookId, setTop), new ApiCallback() {
            @Override
            public void onNetworkError(String error) {
                if (null != view) {
                    view.onCancelTopResult(null, error, true);
                }
            }

            @Override
            public void onServerError(String error) {
                if (null != view) {
                    view.onCancelTopResult(null, error, false);
                }
            }

            @Override
            public void onSuccess(String result) {
                if (null != view) {
                    view.onCancelTopResult(new Gson().fromJson(result, BaseHttpResponseEntity.class), null, false);
                }
            }
        });
    }

    /**
     * Set top book
     */
    @Override
    public void setTop(String bookId, String setTop) {
        // Posts to follow/set_top/; replies go to onSetTopResult with the same mapping as the
        // other actions.
        ApiClient.getInstance().postJson(ApiUrl.getBackupUrl("follow/set_top/"), buildTopRequest(bookId, setTop), new ApiCallback() {
            @Override
            public void onNetworkError(String error) {
                if (null != view) {
                    view.onSetTopResult(null, error, true);
                }
            }

            @Override
            public void onServerError(String error) {
                if (null != view) {
                    view.onSetTopResult(null, error, false);
                }
            }

            @Override
            public void onSuccess(String result) {
                if (null != view) {
                    view.onSetTopResult(new Gson().fromJson(result, BaseHttpResponseEntity.class), null, false);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        this.view = null;
    }
}
