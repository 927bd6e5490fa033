/*
 * Sends the person id as JSON to the person info endpoint and hands the view the parsed answer or
 * the failure message. The constructor registers with the view through accept; after onDestroy the
 * view is null and answers are dropped.
 */
package com.beltebex.nine.view.person_page;

import com.beltebex.nine.entity.person_page.EntityRequestPersonInfo;
import com.beltebex.nine.entity.person_page.EntityResponsePersonInfo;
import com.google.gson.Gson;

import app.network.ApiClient;
import app.network.ApiUrl;
import app.network.callback.ApiCallback;

/**
 * Loads a person's name, avatar and VIP state (person/info/) for the page's header.
 */
class PersonPagePresenterImpl implements PersonPagePresenter {

    private PersonPageView view;

    PersonPagePresenterImpl(PersonPageView view) {
        this.view = view;
        view.accept(this);
    }

    @Override
    public void loadPersonInfo(String personId) {
        // The body is the request entity built from the person id, serialized by Gson.
        String body = new Gson().toJson(new EntityRequestPersonInfo(personId));
        ApiClient.getInstance().postJson(ApiUrl.getBackupUrl("person/info/"), body, new ApiCallback() {
            @Override
            public void onNetworkError(String msg) {
                // A network failure sets the error flag and a server failure does not; the page
                // reads only the null entity and the message either way.
                if (view != null)
                    view.showPersonInfo(null, msg, true);
            }

            @Override
            public void onServerError(String msg) {
                if (view != null)
                    view.showPersonInfo(null, msg, false);
            }

            @Override
            public void onSuccess(String string) {
                if (view != null)
                    view.showPersonInfo(new Gson().fromJson(string, EntityResponsePersonInfo.class), null, false);
            }
        });
    }

    @Override
    public void onDestroy() {
        view = null;
    }
}
