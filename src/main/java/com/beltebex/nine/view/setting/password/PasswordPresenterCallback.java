package com.beltebex.nine.view.setting.password;

import com.beltebex.nine.base.ValueCallback;
import com.beltebex.nine.entity.setting.ModifyPasswordResponseEntity;

/**
 * Package-private. The result carries the same error and isNetworkError pair as the other presenter
 * callbacks.
 */
interface PasswordPresenterCallback extends ValueCallback<PasswordPresenter> {
    void onModifyPasswordResult(ModifyPasswordResponseEntity responseEntity, String error, boolean isNetworkError);
}
