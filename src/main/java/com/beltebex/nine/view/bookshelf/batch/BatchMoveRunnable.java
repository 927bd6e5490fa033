package com.beltebex.nine.view.bookshelf.batch;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

/**
 * Captures one move result in final fields. It can then be posted and delivered to the activity
 * later, and the values stay exactly as received.
 */
public final class BatchMoveRunnable implements Runnable {
    public final BatchManagementActivity activity;
    public final boolean skip;
    public final String flag;
    public final BaseHttpResponseEntity responseEntity;

    public BatchMoveRunnable(BatchManagementActivity activity, boolean skip, String flag, BaseHttpResponseEntity responseEntity) {
        this.activity = activity;
        this.skip = skip;
        this.flag = flag;
        this.responseEntity = responseEntity;
    }

    @Override
    public void run() {
        activity.handleMoveResult(skip, flag, responseEntity);
    }
}
