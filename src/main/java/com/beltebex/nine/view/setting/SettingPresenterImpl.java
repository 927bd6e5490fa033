/*
 * Sends three kinds of POST to the backup API and routes each reply back to the one callback held
 * in view. Every request body starts from a serialized BaseHttpRequestEntity, and onSaveSuccess
 * and onShowMessage each add one property to it. post tags each request with LOAD, UPDATE or
 * DELETE, and deliver uses that tag to choose onLoadResult, onUpdateResult or onDeleteResult.
 */
package com.beltebex.nine.view.setting;

import com.beltebex.nine.entity.base.BaseHttpRequestEntity;
import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.entity.setting.SettingResponseEntity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import app.network.ApiClient;
import app.network.ApiUrl;
import app.network.callback.ApiCallback;

/**
 * The settings presenter (SettingView is its type): onSaveFailure loads the user's settings,
 * onSaveSuccess stores following_privacy, onShowMessage clears the bookshelf or the history on the
 * server.
 */
public class SettingPresenterImpl implements SettingView {
    /**
     * Request tags carried from post into its ApiCallback, so deliver can tell which call a reply
     * belongs to.
     */
    private static final int LOAD = 0;
    private static final int UPDATE = 1;
    private static final int DELETE = 2;

    private final SettingPresenterCallback view;

    /**
     * Registers itself with view through accept, so creating the object is enough to wire the
     * pair.
     */
    SettingPresenterImpl(SettingPresenterCallback view) {
        this.view = view;
        view.accept(this);
    }

    @Override
    public void onSaveFailure() {
        // Sends the base request fields alone; the reply is parsed as SettingResponseEntity
        // because this call is tagged LOAD.
        post("settings/show/", new Gson().toJsonTree(new BaseHttpRequestEntity()).getAsJsonObject(), LOAD);
    }

    /**
     * privacy is "1" to hide the followed books from others, "0" to show them.
     */
    @Override
    public void onSaveSuccess(String privacy) {
        JsonObject body = new Gson().toJsonTree(new BaseHttpRequestEntity()).getAsJsonObject();
        body.addProperty("following_privacy", privacy);
        post("settings/update/", body, UPDATE);
    }

    /**
     * type is "bookshelf" or "history".
     */
    @Override
    public void onShowMessage(String type) {
        JsonObject body = new Gson().toJsonTree(new BaseHttpRequestEntity()).getAsJsonObject();
        body.addProperty("type", type);
        post("settings/destroy/", body, DELETE);
    }

    /**
     * call is final so the anonymous ApiCallback can capture it. On a network failure
     * isNetworkError is true, and on a server failure it is false; in both cases the result is
     * null and error holds the message.
     */
    private void post(String path, JsonObject body, final int call) {
        ApiClient.getInstance().postJson(ApiUrl.getBackupUrl(path), body.toString(), new ApiCallback() {
            @Override
            public void onNetworkError(String error) {
                deliver(call, null, error, true);
            }

            @Override
            public void onServerError(String error) {
                deliver(call, null, error, false);
            }

            @Override
            public void onSuccess(String result) {
                // Only LOAD replies are parsed as SettingResponseEntity; UPDATE and DELETE replies
                // use the base response type, which is all that deliver's parameter needs.
                deliver(call, new Gson().fromJson(result, call == LOAD ? SettingResponseEntity.class : BaseHttpResponseEntity.class), null, false);
            }
        });
    }

    /**
     * Any tag other than LOAD or UPDATE goes to onDeleteResult.
     */
    private void deliver(int call, BaseHttpResponseEntity result, String error, boolean isNetworkError) {
        if (call == LOAD) {
            view.onLoadResult(result, error, isNetworkError);
        } else if (call == UPDATE) {
            view.onUpdateResult(result, error, isNetworkError);
        } else {
            view.onDeleteResult(result, error, isNetworkError);
        }
    }
}
