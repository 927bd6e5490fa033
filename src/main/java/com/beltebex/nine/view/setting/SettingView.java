/*
 * View operations a presenter can drive: showing messages and reporting save success or failure.
 */
package com.beltebex.nine.view.setting;

public interface SettingView {
    void onShowMessage(String message);

    void onSaveSuccess(String text);

    void onSaveFailure();
}
