/*
 * Fetches the books a person uploaded, filtered by type and page, by posting a JSON request, then
 * hands the parsed reply or a message to the view. The constructor registers the presenter with
 * the view. onDestroy clears the reference, so replies that arrive afterwards are discarded.
 */
package com.beltebex.nine.view.person_page.uploads;

import com.beltebex.nine.entity.person_page.EntityRequestPersonUploadList;
import com.beltebex.nine.entity.person_page.EntityResponsePersonUploadBookListEntity;
import com.google.gson.Gson;

import app.network.ApiClient;
import app.network.ApiUrl;
import app.network.callback.ApiCallback;

class UploadPresenterImpl implements UploadPresenter{
    private UploadView view;
    UploadPresenterImpl(UploadView view){
        this.view = view;
        view.accept(this);
    }


    @Override
    public void loadUploadedBooks(String personId, int type, int page) {
        EntityRequestPersonUploadList entity = new EntityRequestPersonUploadList(personId, type, page);
        // The request object is serialized with Gson and posted to the book/user_books/ path on
        // the URL that ApiUrl.getBackupUrl builds.
        ApiClient.getInstance().postJson(ApiUrl.getBackupUrl("book/user_books/"), new Gson().toJson(entity), new ApiCallback() {
            @Override
            public void onNetworkError(String msg) {
                if (view != null)
                    view.showUploadedBooks(null, msg, true);
            }

            @Override
            public void onServerError(String msg) {
                if (view != null)
                    view.showUploadedBooks(null, msg, false);
            }

            @Override
            public void onSuccess(String string) {
                // Success parses the whole body into EntityResponsePersonUploadBookListEntity. A
                // body that is not valid JSON makes Gson throw here.
                if (view != null)
                    view.showUploadedBooks(new Gson().fromJson(string, EntityResponsePersonUploadBookListEntity.class), null, false);
            }
        });
    }

    @Override
    public void onDestroy() {
        view = null;
    }
}
