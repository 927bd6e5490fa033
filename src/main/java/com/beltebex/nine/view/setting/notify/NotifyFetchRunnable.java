/*
 * Holds one fetch result in final fields and, when run, passes it to the activity's
 * handleNotifyResult, so the delivered values are exactly those captured at construction.
 */
package com.beltebex.nine.view.setting.notify;

import com.beltebex.nine.entity.setting.NotifyResponseEntity;

public final class NotifyFetchRunnable implements Runnable {

    public final NotifyActivity activity;
    public final boolean isNetworkError;
    public final String error;
    public final NotifyResponseEntity responseEntity;

    public NotifyFetchRunnable(NotifyActivity activity, boolean isNetworkError, String error, NotifyResponseEntity responseEntity) {
        this.activity = activity;
        this.isNetworkError = isNetworkError;
        this.error = error;
        this.responseEntity = responseEntity;
    }

    @Override
    public void run() {
        // The order here is flag, error, response, which is the reverse of the parameters in
        // NotifyPresenterCallback.onNotifyResult.
        activity.handleNotifyResult(isNetworkError, error, responseEntity);
    }
}
