/*
 * Loads the chapter list of a book by posting a JSON body that carries the book id, then hands the
 * view either the parsed reply or the error text. The constructor registers the presenter with the
 * view through accept. onDestroy clears the view reference, and each callback checks for null, so
 * a reply that arrives after teardown is dropped.
 */
package com.beltebex.nine.view.download;

import com.beltebex.nine.entity.download.DownloadChapterRequestEntity;
import com.beltebex.nine.entity.download.DownloadChapterResponseEntity;
import com.google.gson.Gson;

import app.network.callback.ApiCallback;
import app.network.ApiClient;
import app.network.ApiUrl;

public class DownloadChapterPresenterImpl implements DownloadChapterPresenter {
    private DownloadChapterView view;

    DownloadChapterPresenterImpl(DownloadChapterView view) {
        this.view = view;
        // The view receives this presenter before the constructor has returned.
        view.accept(this);
    }

    /**
     * Builds a request entity that holds only the book id. With Gson's default settings, a null id
     * is left out of the JSON.
     */
    private String buildRequestJson(String book_id) {
        DownloadChapterRequestEntity entity = new DownloadChapterRequestEntity();
        entity.setBook_id(book_id);
        return new Gson().toJson(entity);
    }

    @Override
    public void loadChapters(String book_id) {
        ApiClient.getInstance().postJson(
            ApiUrl.getUrl("chapter/book_list/"),
            buildRequestJson(book_id),
            new ApiCallback() {
                @Override
                public void onSuccess(String body) {
                    if (view != null) {
                        // A successful reply passes the parsed entity with no error text and the
                        // network flag set to false.
                        view.showDownloadChapters(new Gson().fromJson(body, DownloadChapterResponseEntity.class), null, false);
                    }
                }

                @Override
                public void onNetworkError(String mes) {
                    if (view != null) {
                        // Network failures pass true, and server errors below pass false, so the
                        // view can tell the two apart.
                        view.showDownloadChapters(null, mes, true);
                    }
                }

                @Override
                public void onServerError(String mes) {
                    if (view != null) {
                        view.showDownloadChapters(null, mes, false);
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
