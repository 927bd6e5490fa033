/*
 * Posts a new user name to users/update_name/ and passes the outcome to the view's onUpdateResult.
 * A network failure (flag true) or a server failure (flag false) gives null with the error text;
 * otherwise the body is passed parsed as BaseHttpResponseEntity. The constructor registers itself
 * through accept, and onDestroy clears view, so each callback's null check drops replies after
 * that.
 */
package com.beltebex.nine.view.user.name;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.entity.register.RegisterCheckUsernameRequestEntity;
import com.google.gson.Gson;

import app.network.ApiClient;
import app.network.ApiUrl;
import app.network.callback.ApiCallback;

public class ModifyUserNamePresenterImpl implements ModifyUserNamePresenter {

    private ModifyUserNameView view;

    ModifyUserNamePresenterImpl(ModifyUserNameView view) {
        this.view = view;
        view.accept(this);
    }

    /**
     * Sends the new name to users/update_name/; the body is the user_name alone, as in
     * register/check_user_name/.
     */
    @Override
    public void updateName(String name) {
        // The name is not checked here; whatever the caller passes, empty included, is sent.
        ApiClient.getInstance().postJson(
                ApiUrl.getBackupUrl("users/update_name/"),
                new Gson().toJson(new RegisterCheckUsernameRequestEntity(name)),
                new ApiCallback() {
                    @Override
                    public void onNetworkError(String error) {
                        if (null != view) {
                            view.onUpdateResult(null, error, true);
                        }
                    }

                    @Override
                    public void onServerError(String error) {
                        if (null != view) {
                            view.onUpdateResult(null, error, false);
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (null != view) {
                            // A parsed reply is passed even when its error_code reports failure;
                            // the view decides what that means.
                            view.onUpdateResult(new Gson().fromJson(result, BaseHttpResponseEntity.class), null, false);
                        }
                    }
                }
        );
    }

    @Override
    public void onDestroy() {
        this.view = null;
    }
}
