/*
 * Sends the book page's three requests as JSON posts and hands each answer back to the view,
 * parsed into the entity that view method takes. Each public call tags its request with a kind
 * (INFO, FOLLOW or UNFOLLOW). post carries that tag into the network callback, and deliver picks
 * the view method by it, calling it from inside the callback without switching threads. The
 * constructor passes itself to the view through accept, so the view holds its presenter before it
 * can make any call. onDestroy clears the view, and from then on deliver drops every answer.
 */
package com.beltebex.nine.view.book;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.entity.book.BookInfoResponseEntity;
import com.beltebex.nine.entity.book.BookRequestEntity;
import com.beltebex.nine.entity.bookshelf.BookshelfUnFollowRequestEntity;
import com.google.gson.Gson;

import app.network.ApiClient;
import app.network.ApiUrl;
import app.network.callback.ApiCallback;

/**
 * Loads a book's info (book/info/), follows it (follow/create/) and
 * unfollows it (follow/destroy/). Results after onDestroy are dropped.
 */
public class BookInfoPresenterImpl implements BookInfoPresenter {
    /**
     * Kinds of request, carried from post into deliver to choose the view method; deliver treats
     * any value other than INFO or FOLLOW as an unfollow.
     */
    private static final int INFO = 0;
    private static final int FOLLOW = 1;
    private static final int UNFOLLOW = 2;

    private BookInfoView view;

    BookInfoPresenterImpl(BookInfoView view) {
        this.view = view;
        // Hands this presenter to the view at once, so the view can start loading as soon as the
        // presenter is built.
        view.accept(this);
    }

    private BookRequestEntity buildBookRequest(String bookId) {
        BookRequestEntity entity = new BookRequestEntity();
        entity.setBook_id(bookId);
        return entity;
    }

    @Override
    public void loadBookInfo(String bookId) {
        // Book info is posted to a getUrl address, while follow and unfollow go to getBackupUrl
        // addresses.
        post(ApiUrl.getUrl("book/info/"), buildBookRequest(bookId), INFO);
    }

    @Override
    public void follow(String bookId) {
        post(ApiUrl.getBackupUrl("follow/create/"), buildBookRequest(bookId), FOLLOW);
    }

    @Override
    public void unfollow(String bookId) {
        BookshelfUnFollowRequestEntity entity = new BookshelfUnFollowRequestEntity();
        // The unfollow request has a plural book_ids field; a single id is passed into it as it
        // is.
        entity.setBook_ids(bookId);
        post(ApiUrl.getBackupUrl("follow/destroy/"), entity, UNFOLLOW);
    }

    @Override
    public void onDestroy() {
        view = null;
    }

    /**
     * what is final so the anonymous callback can capture it. A network error and a server error
     * both carry only a message, told apart by the last argument to deliver; a success carries the
     * raw body.
     */
    private void post(String url, Object request, final int what) {
        ApiClient.getInstance().postJson(url, new Gson().toJson(request), new ApiCallback() {
            @Override
            public void onNetworkError(String message) {
                deliver(what, null, message, true);
            }

            @Override
            public void onServerError(String message) {
                deliver(what, null, message, false);
            }

            @Override
            public void onSuccess(String data) {
                deliver(what, data, null, false);
            }
        });
    }

    private void deliver(int what, String data, String message, boolean isNetworkError) {
        // Read into a local once, so an onDestroy that runs between the null check and the call
        // cannot leave the call with a null view.
        BookInfoView view = this.view;
        if (view == null) {
            return;
        }
        Gson gson = new Gson();
        // data is null on both error paths, so the view gets a null entity with the message; on
        // success it gets the parsed entity and a null message.
        if (what == INFO) {
            view.showBookInfo(data == null ? null : gson.fromJson(data, BookInfoResponseEntity.class), message, isNetworkError);
        } else if (what == FOLLOW) {
            view.showFollowResult(data == null ? null : gson.fromJson(data, BaseHttpResponseEntity.class), message, isNetworkError);
        } else {
            view.showUnfollowResult(data == null ? null : gson.fromJson(data, BaseHttpResponseEntity.class), message, isNetworkError);
        }
    }
}
