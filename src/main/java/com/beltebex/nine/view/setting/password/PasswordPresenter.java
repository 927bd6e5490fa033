/*
 * Presenter contract for changing the password from the old to the new value, plus teardown.
 */
package com.beltebex.nine.view.setting.password;

interface PasswordPresenter {
    void modifyPassword(String oldPass, String newPass);

    void onDestroy();
}
