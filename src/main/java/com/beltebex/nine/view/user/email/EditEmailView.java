/*
 * What the email screen receives: its presenter via accept, then each update result.
 */
package com.beltebex.nine.view.user.email;

import com.beltebex.nine.base.ValueCallback;
import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

interface EditEmailView extends ValueCallback<EditEmailPresenter> {

    void onUpdateResult(BaseHttpResponseEntity response, String error, boolean connectionError);

}
