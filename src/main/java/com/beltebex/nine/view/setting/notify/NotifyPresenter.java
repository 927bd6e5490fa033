/*
 * Presenter contract for loading notify data, saving one field and value, and teardown.
 */
package com.beltebex.nine.view.setting.notify;

interface NotifyPresenter {
    void loadNotify();

    void saveNotify(String field, String value);

    void onDestroy();
}
