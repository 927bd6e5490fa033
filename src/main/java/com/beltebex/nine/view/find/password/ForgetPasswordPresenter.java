/*
 * Contract for requesting a password reset for an email address, plus a teardown hook.
 */
package com.beltebex.nine.view.find.password;

interface ForgetPasswordPresenter {
    void onDestroy();

    void requestPasswordReset(String email);
}
