package com.beltebex.nine.view.user.email;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

/** Delivers the update result to the activity on the UI thread. */
public final class EditEmailResultRunnable implements Runnable {
    public final EditEmailActivity activity;
    public final BaseHttpResponseEntity entity;

    public EditEmailResultRunnable(EditEmailActivity activity, BaseHttpResponseEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public final void run() {
        // Hands over the response captured at construction, unchanged, on whichever thread runs
        // this.
        this.activity.showResult(this.entity);
    }
}
