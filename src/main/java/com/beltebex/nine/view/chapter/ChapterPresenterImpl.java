/*
 * Posts a book id as JSON to the chapter-list endpoint and passes the outcome to the view it
 * registers with on construction. Success gives the parsed response and no message. A network
 * error gives null, the message and true, and a server error gives null, the message and false.
 * Clearing the view in onDestroy turns any later callback into a no-op.
 */
package com.beltebex.nine.view.chapter;

import com.beltebex.nine.entity.chapter.BookChapterResponseEntity;
import com.beltebex.nine.entity.download.DownloadChapterRequestEntity;
import com.google.gson.Gson;

import app.network.ApiClient;
import app.network.ApiUrl;
import app.network.callback.ApiCallback;

/**
 * Loads a book's chapter list from chapter/book_list/ and hands it to the view while it is
 * attached.
 */
public class ChapterPresenterImpl implements ChapterPresenter {
    private ChapterView view;

    ChapterPresenterImpl(ChapterView view) {
        this.view = view;
        // Registers this presenter with the view straight away, so creating the presenter is
        // enough to wire the two together.
        view.accept(this);
    }

    /**
     * Loads the chapters of the book with this id.
     */
    @Override
    public void loadChapters(String bookId) {
        DownloadChapterRequestEntity entity = new DownloadChapterRequestEntity();
        entity.setBook_id(bookId);
        ApiClient.getInstance().postJson(ApiUrl.getUrl("chapter/book_list/"), new Gson().toJson(entity), new ApiCallback() {
            @Override
            public void onSuccess(String body) {
                if (view != null) {
                    view.showChapter(new Gson().fromJson(body, BookChapterResponseEntity.class), null, false);
                }
            }

            @Override
            public void onNetworkError(String mes) {
                if (view != null) {
                    view.showChapter(null, mes, true);
                }
            }

            @Override
            public void onServerError(String mes) {
                if (view != null) {
                    view.showChapter(null, mes, false);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        view = null;
    }
}
