/*
 * Captures one modify result with its network flag and error, then on run hands them to the
 * activity's handleModifyNotifyResult, unchanged since construction.
 */
package com.beltebex.nine.view.setting.notify;

import com.beltebex.nine.entity.setting.ModifyNotifyResponseEntity;

public final class NotifyUpdateRunnable implements Runnable {

    public final NotifyActivity activity;
    public final boolean isNetworkError;
    public final String error;
    public final ModifyNotifyResponseEntity responseEntity;

    public NotifyUpdateRunnable(NotifyActivity activity, boolean isNetworkError, String error, ModifyNotifyResponseEntity responseEntity) {
        this.activity = activity;
        this.isNetworkError = isNetworkError;
        this.error = error;
        this.responseEntity = responseEntity;
    }

    @Override
    public void run() {
        // The order here is flag, error, response, which is the reverse of the parameters in
        // NotifyPresenterCallback.onModifyNotifyResult.
        activity.handleModifyNotifyResult(isNetworkError, error, responseEntity);
    }
}
