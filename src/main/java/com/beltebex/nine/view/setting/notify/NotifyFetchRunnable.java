package com.beltebex.nine.view.setting.notify;

import com.beltebex.nine.entity.setting.NotifyResponseEntity;

/**
 * Captures one notify fetch result in final fields. It can then be posted and delivered to the
 * activity later, and the values cannot change in between.
 */
public final class NotifyFetchRunnable implements Runnable {

    public final NotifyActivity activity;
    public final boolean skip;
    public final String flag;
    public final NotifyResponseEntity responseEntity;

    public NotifyFetchRunnable(NotifyActivity activity, boolean skip, String flag, NotifyResponseEntity responseEntity) {
        this.activity = activity;
        this.skip = skip;
        this.flag = flag;
        this.responseEntity = responseEntity;
    }

    @Override
    public void run() {
        activity.handleNotifyResult(skip, flag, responseEntity);
    }
}
