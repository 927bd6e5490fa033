package com.beltebex.nine.view.setting.notify;

import com.beltebex.nine.base.ValueCallback;
import com.beltebex.nine.entity.setting.ModifyNotifyResponseEntity;
import com.beltebex.nine.entity.setting.NotifyResponseEntity;

/**
 * Package-private callback. Both results carry the response along with an error string and an
 * isNetworkError switch.
 */
interface NotifyPresenterCallback extends ValueCallback<NotifyPresenter> {
    void onNotifyResult(NotifyResponseEntity responseEntity, String error, boolean isNetworkError);

    void onModifyNotifyResult(ModifyNotifyResponseEntity responseEntity, String error, boolean isNetworkError);
}
