/*
 * Posts two requests to the backup API and passes each reply to the callback held in view:
 * loadNotify sends only the base request fields, and saveNotify adds one named field. Both use the
 * same three-way pattern. A network error reports isNetworkError true with a null entity, a server
 * error reports false with a null entity, and a success body is parsed with Gson into the matching
 * response type. Every callback first checks view, which onDestroy clears, so replies after
 * teardown go nowhere.
 */
package com.beltebex.nine.view.setting.notify;

import com.beltebex.nine.entity.base.BaseHttpRequestEntity;
import com.beltebex.nine.entity.setting.ModifyNotifyResponseEntity;
import com.beltebex.nine.entity.setting.NotifyResponseEntity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import app.network.ApiClient;
import app.network.ApiUrl;
import app.network.callback.ApiCallback;

/**
 * Loads and changes the user's notification settings (the fields of NotifyEntity).
 */
public class NotifyPresenterImpl implements NotifyPresenter {

    private NotifyPresenterCallback view;

    /**
     * Registering through accept means this constructor call alone wires both sides.
     */
    NotifyPresenterImpl(NotifyPresenterCallback view) {
        this.view = view;
        view.accept(this);
    }

    @Override
    public void loadNotify() {
        // The body is a serialized BaseHttpRequestEntity with nothing added.
        ApiClient.getInstance().postJson(
                ApiUrl.getBackupUrl("notify/show/"),
                new Gson().toJson(new BaseHttpRequestEntity()),
                new ApiCallback() {
                    @Override
                    public void onNetworkError(String error) {
                        // view is read when the reply arrives; after onDestroy it is null and the
                        // reply is discarded.
                        if (null != view) {
                            view.onNotifyResult(null, error, true);
                        }
                    }

                    @Override
                    public void onServerError(String error) {
                        if (null != view) {
                            view.onNotifyResult(null, error, false);
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (null != view) {
                            // The parsed entity is passed even when its error_code reports a
                            // failure; the view decides what counts as success.
                            view.onNotifyResult(new Gson().fromJson(result, NotifyResponseEntity.class), null, false);
                        }
                    }
                }
        );
    }

    /**
     * Sends one field of NotifyEntity (e.g. "notice_voice") with its new value ("0"/"1", or
     * "HH:MM" for the do-not-disturb hours).
     */
    @Override
    public void saveNotify(String field, String value) {
        // Building on the base request tree means the server receives only the changed field, for
        // example the base fields plus "dnd_open":"1".
        JsonObject body = new Gson().toJsonTree(new BaseHttpRequestEntity()).getAsJsonObject();
        body.addProperty(field, value);
        ApiClient.getInstance().postJson(
                ApiUrl.getBackupUrl("notify/update/"),
                body.toString(),
                new ApiCallback() {
                    @Override
                    public void onNetworkError(String error) {
                        if (null != view) {
                            view.onModifyNotifyResult(null, error, true);
                        }
                    }

                    @Override
                    public void onServerError(String error) {
                        if (null != view) {
                            view.onModifyNotifyResult(null, error, false);
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (null != view) {
                            view.onModifyNotifyResult(new Gson().fromJson(result, ModifyNotifyResponseEntity.class), null, false);
                        }
                    }
                }
        );
    }

    @Override
    public void onDestroy() {
        // Only drops the view; requests already sent still complete, but the null checks discard
        // their replies.
        this.view = null;
    }
}
