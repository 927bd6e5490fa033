package com.beltebex.nine.view.setting.notify;

import com.beltebex.nine.base.ValueCallback;
import com.beltebex.nine.entity.setting.ModifyNotifyResponseEntity;
import com.beltebex.nine.entity.setting.NotifyResponseEntity;

/**
 * Package-private callback. Both results carry the response along with a flag string and a skip
 * switch.
 */
interface NotifyPresenterCallback extends ValueCallback<NotifyPresenter> {
    void onNotifyResult(NotifyResponseEntity responseEntity, String flag, boolean skip);

    void onModifyNotifyResult(ModifyNotifyResponseEntity responseEntity, String flag, boolean skip);
}
