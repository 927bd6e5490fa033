/*
 * Builds one request body from the base request fields plus old_password and new_password, each
 * run through Md5Utils.md5, and posts it to users/update_password/. The reply goes to the view's
 * onModifyPasswordResult: null with the error text on a network or server failure, otherwise the
 * parsed ModifyPasswordResponseEntity. Every callback checks view first, and onDestroy clears it.
 */
package com.beltebex.nine.view.setting.password;

import com.beltebex.nine.entity.base.BaseHttpRequestEntity;
import com.beltebex.nine.entity.setting.ModifyPasswordResponseEntity;
import com.beltebex.nine.utils.Md5Utils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import app.network.ApiClient;
import app.network.ApiUrl;
import app.network.callback.ApiCallback;

/**
 * Changes the password; both passwords are sent MD5-hashed, as at login, and the server checks the
 * old one.
 */
public class PasswordPresenterImpl implements PasswordPresenter {

    private PasswordPresenterCallback view;

    PasswordPresenterImpl(PasswordPresenterCallback view) {
        this.view = view;
        view.accept(this);
    }

    @Override
    public void modifyPassword(String oldPass, String newPass) {
        JsonObject body = new Gson().toJsonTree(new BaseHttpRequestEntity()).getAsJsonObject();
        // Neither value is checked for emptiness before hashing.
        body.addProperty("old_password", Md5Utils.md5(oldPass));
        body.addProperty("new_password", Md5Utils.md5(newPass));
        ApiClient.getInstance().postJson(
                ApiUrl.getBackupUrl("users/update_password/"),
                body.toString(),
                new ApiCallback() {
                    @Override
                    public void onNetworkError(String error) {
                        if (null != view) {
                            view.onModifyPasswordResult(null, error, true);
                        }
                    }

                    @Override
                    public void onServerError(String error) {
                        if (null != view) {
                            view.onModifyPasswordResult(null, error, false);
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (null != view) {
                            view.onModifyPasswordResult(new Gson().fromJson(result, ModifyPasswordResponseEntity.class), null, false);
                        }
                    }
                }
        );
    }

    @Override
    public void onDestroy() {
        // Replies still arrive after this, but the null checks drop them.
        this.view = null;
    }
}
