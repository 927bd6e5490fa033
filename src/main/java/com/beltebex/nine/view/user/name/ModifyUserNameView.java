/*
 * What the name screen receives: its presenter via accept, then each name update result.
 */
package com.beltebex.nine.view.user.name;

import com.beltebex.nine.base.ValueCallback;
import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

interface ModifyUserNameView extends ValueCallback<ModifyUserNamePresenter> {

    void onUpdateResult(BaseHttpResponseEntity response, String error, boolean connectError);
}
