/*
 * Posts a user id and page number and hands the view either the parsed page of messages or the
 * failure text. The constructor registers itself with the view through accept, and onDestroy
 * clears the view so that answers arriving later are dropped.
 */
package com.beltebex.nine.view.message;

import com.beltebex.nine.entity.base.BaseHttpRequestEntity;
import com.beltebex.nine.entity.message.MessageResponseEntity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import app.network.ApiClient;
import app.network.ApiUrl;
import app.network.callback.ApiCallback;

/**
 * Posts the user and page to message/list/ and hands the page of messages, or the error, to the
 * view.
 */
class MessagePresenterImpl implements MessagePresenter {
    private MessageView view;

    MessagePresenterImpl(MessageView view) {
        this.view = view;
        view.accept(this);
    }

    @Override
    public void loadMessages(String userId, int page) {
        // The body is the base request entity's JSON fields plus user_id and page; for user "u1"
        // and page 2 that is the base fields with "user_id":"u1","page":2 added.
        JsonObject request = new Gson().toJsonTree(new BaseHttpRequestEntity()).getAsJsonObject();
        request.addProperty("user_id", userId);
        request.addProperty("page", page);
        ApiClient.getInstance().postJson(ApiUrl.getUrl("message/list/"), request.toString(), new ApiCallback() {
            @Override
            public void onNetworkError(String msg) {
                // Network and server failures both reach the view as a null page, the message and
                // true.
                if (view != null) {
                    view.showMessages(null, msg, true);
                }
            }

            @Override
            public void onServerError(String msg) {
                if (view != null) {
                    view.showMessages(null, msg, true);
                }
            }

            @Override
            public void onSuccess(String response) {
                if (view != null) {
                    view.showMessages(new Gson().fromJson(response, MessageResponseEntity.class), null, false);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        view = null;
    }
}
