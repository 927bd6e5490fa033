/*
 * Posts an email change as JSON to the users/update_email/ path and reports the reply to its view.
 * A network failure arrives as (null, error, true) and a server failure as (null, error, false).
 * Success arrives as the parsed body with a null message.
 */
package com.beltebex.nine.view.user.email;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.entity.user.EditEmailRequestEntity;
import com.google.gson.Gson;

import app.network.callback.ApiCallback;
import app.network.ApiClient;
import app.network.ApiUrl;

public class EditEmailPresenterImpl implements EditEmailPresenter {

    private EditEmailView view;

    EditEmailPresenterImpl(EditEmailView view) {
        this.view = view;
        // This is how the view gets its presenter, so the view can submit only after this
        // constructor has run.
        view.accept(this);
    }

    /**
     * Updates email
     *
     * 1. send request with the new email to server
     * 2. update result
     *  2.1 if success, set success result to view callback
     *  2.2 if error, set error result to view callback
     */
    @Override
    public void updateEmail(String email) {
        ApiClient.getInstance().postJson(
                ApiUrl.getBackupUrl("users/update_email/"),
                new Gson().toJson(new EditEmailRequestEntity(email)),
                new ApiCallback() {
                    @Override
                    public void onNetworkError(String error) {
                        // view is read when the reply arrives, so once onDestroy clears it these
                        // calls are skipped.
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
                            // Gson throws JsonSyntaxException here if the body is not valid JSON
                            // for the entity.
                            view.onUpdateResult(new Gson().fromJson(result, BaseHttpResponseEntity.class), null, false);
                        }
                    }
                }
        );

    }

    /**
     * On destroy
     */
    @Override
    public void onDestroy() {
        this.view = null;
    }
}
