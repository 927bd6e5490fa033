/*
 * Carries one delete result in final fields so it can run later, handing the network flag, error
 * text and response unchanged to the activity's handleDeleteResult.
 */
package com.beltebex.nine.view.bookshelf.batch;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

public final class BatchDeleteRunnable implements Runnable {
    public final BatchManagementActivity activity;
    public final boolean isNetworkError;
    public final String error;
    public final BaseHttpResponseEntity responseEntity;

    public BatchDeleteRunnable(BatchManagementActivity activity, boolean isNetworkError, String error, BaseHttpResponseEntity responseEntity) {
        this.activity = activity;
        this.isNetworkError = isNetworkError;
        this.error = error;
        this.responseEntity = responseEntity;
    }

    @Override
    public void run() {
        // The activity method takes the flag first, which is the reverse of the parameter order in
        // the presenter callback's onDeleteResult.
        activity.handleDeleteResult(isNetworkError, error, responseEntity);
    }
}
