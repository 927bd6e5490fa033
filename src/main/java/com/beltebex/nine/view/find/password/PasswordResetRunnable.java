/*
 * Holds one password reset outcome, made up of the success flag, the message and the response, all
 * fixed at construction. When run, it passes them to the screen's handlePasswordResetResult, so
 * that call can be deferred or run on another thread.
 */
package com.beltebex.nine.view.find.password;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

public final class PasswordResetRunnable implements Runnable {
    public final ForgetPasswordActivity activity;
    public final boolean success;
    public final String message;
    public final BaseHttpResponseEntity response;

    public PasswordResetRunnable(ForgetPasswordActivity activity, boolean success, String message, BaseHttpResponseEntity response) {
        this.activity = activity;
        this.success = success;
        this.message = message;
        this.response = response;
    }

    @Override
    public final void run() {
        activity.handlePasswordResetResult(success, message, response);
    }
}
