/*
 * Fetches a person's following list by posting a JSON request, then passes the parsed reply or an
 * error message to the view. The constructor registers the presenter with the view. onDestroy
 * drops the view, so replies that arrive later are ignored.
 */
package com.beltebex.nine.view.person_page.following;

import com.beltebex.nine.entity.person_page.EntityRequestPersonFollowing;
import com.beltebex.nine.entity.person_page.EntityResponsePersonFollowing;
import com.google.gson.Gson;

import app.network.ApiClient;
import app.network.ApiUrl;
import app.network.callback.ApiCallback;

class FollowingPresenterImpl implements FollowingPresenter {
    private FollowingView view;

    FollowingPresenterImpl(FollowingView view) {
        this.view = view;
        // Hands this presenter to the view, so the view can call loadFollowing.
        view.accept(this);
    }

    @Override
    public void loadFollowing(String personId, String lastId, int requestType, int sort) {
        EntityRequestPersonFollowing entity = new EntityRequestPersonFollowing(personId, lastId, requestType, sort);
        // The request fields are serialized with Gson and posted to the follow/open/ path that
        // ApiUrl.getBackupUrl resolves.
        ApiClient.getInstance().postJson(ApiUrl.getBackupUrl("follow/open/"), new Gson().toJson(entity), new ApiCallback() {
            @Override
            public void onNetworkError(String msg) {
                if (view != null)
                    view.showFollowing(null, msg, true);
            }

            @Override
            public void onServerError(String msg) {
                if (view != null)
                    view.showFollowing(null, msg, true);
            }

            @Override
            public void onSuccess(String string) {
                // Network and server errors both report a null entity with error true. Success
                // parses the body into EntityResponsePersonFollowing.
                if (view != null)
                    view.showFollowing(new Gson().fromJson(string, EntityResponsePersonFollowing.class), null, false);
            }
        });

    }


    public void onDestroy(){
        // Any callback that runs after this sees null and skips the view update.
        view = null;
    }
}
