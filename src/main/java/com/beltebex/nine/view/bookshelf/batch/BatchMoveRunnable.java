package com.beltebex.nine.view.bookshelf.batch;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

/**
 * Captures one move result in final fields. It can then be posted and delivered to the activity
 * later, and the values stay exactly as received.
 */
public final class BatchMoveRunnable implements Runnable {
    public final BatchManagementActivity activity;
    public final boolean isNetworkError;
    public final String error;
    public final BaseHttpResponseEntity responseEntity;

    public BatchMoveRunnable(BatchManagementActivity activity, boolean isNetworkError, String error, BaseHttpResponseEntity responseEntity) {
        this.activity = activity;
        this.isNetworkError = isNetworkError;
        this.error = error;
        this.responseEntity = responseEntity;
    }

    @Override
    public void run() {
        activity.handleMoveResult(isNetworkError, error, responseEntity);
    }
}
