/*
 * Result hooks for load, update and delete, each receiving the response, a flag string and a skip
 * switch; typed as a ValueCallback over SettingView.
 */
package com.beltebex.nine.view.setting;

import com.beltebex.nine.base.ValueCallback;
import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

public interface SettingPresenterCallback extends ValueCallback<SettingView> {
    void onLoadResult(BaseHttpResponseEntity responseEntity, String flag, boolean skip);

    void onUpdateResult(BaseHttpResponseEntity responseEntity, String flag, boolean skip);

    void onDeleteResult(BaseHttpResponseEntity responseEntity, String flag, boolean skip);
}
