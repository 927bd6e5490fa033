/*
 * Sends batch shelf changes to the server as JSON and reports each answer back to the view it was
 * built with. The constructor hands itself to the view through accept. Every callback checks view
 * for null and onDestroy clears it, so answers that arrive after the screen is gone are dropped.
 */
package com.beltebex.nine.view.bookshelf.batch;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.entity.bookshelf.BookshelfTypeRequestEntity;
import com.beltebex.nine.entity.bookshelf.BookshelfUnFollowRequestEntity;
import com.google.gson.Gson;

import app.network.ApiClient;
import app.network.ApiUrl;
import app.network.callback.ApiCallback;

/**
 * Batch presenter: moves books to another shelf (follow/update_type/) or unfollows them (follow/destroy/). A
 * network error reports (null, error, true), a server error (null, error, false), success (parsed body, null, false).
 */
class BatchPresenterImpl implements BatchPresenter {

    private BatchPresenterCallback view;

    BatchPresenterImpl(BatchPresenterCallback view) {
        this.view = view;
        view.accept(this);
    }

    @Override
    public void moveBooks(String ids, int type) {
        BookshelfTypeRequestEntity entity = new BookshelfTypeRequestEntity();
        // ids is the comma-joined selection, sent as one string.
        entity.setBook_ids(ids);
        // The target shelf type, 1 to 3, taken from the move dialog's row.
        entity.setType(type);
        ApiClient.getInstance().postJson(ApiUrl.getBackupUrl("follow/update_type/"), new Gson().toJson(entity), new ApiCallback() {
            @Override
            public void onNetworkError(String error) {
                if (null != view) {
                    view.onMoveResult(null, error, true);
                }
            }

            @Override
            public void onServerError(String error) {
                if (null != view) {
                    view.onMoveResult(null, error, false);
                }
            }

            @Override
            public void onSuccess(String result) {
                if (null != view) {
                    // The body is parsed but not checked here; the view decides success from its
                    // error_code.
                    view.onMoveResult(new Gson().fromJson(result, BaseHttpResponseEntity.class), null, false);
                }
            }
        });
    }

    @Override
    public void deleteBooks(String ids) {
        BookshelfUnFollowRequestEntity entity = new BookshelfUnFollowRequestEntity();
        entity.setBook_ids(ids);
        ApiClient.getInstance().postJson(ApiUrl.getBackupUrl("follow/destroy/"), new Gson().toJson(entity), new ApiCallback() {
            @Override
            public void onNetworkError(String error) {
                if (null != view) {
                    view.onDeleteResult(null, error, true);
                }
            }

            @Override
            public void onServerError(String error) {
                if (null != view) {
                    view.onDeleteResult(null, error, false);
                }
            }

            @Override
            public void onSuccess(String result) {
                if (null != view) {
                    // As with a move, the view judges the parsed reply itself.
                    view.onDeleteResult(new Gson().fromJson(result, BaseHttpResponseEntity.class), null, false);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Later callbacks then see null and do nothing.
        this.view = null;
    }
}
