/*
 * Posts the author's name as JSON to the book/author_books/ endpoint and passes each answer to the
 * view. A network or server error comes back with a null entity, the message and a network flag. A
 * success is parsed with Gson into an AuthorBookListEntity with no message. onDestroy clears the
 * view reference, and every callback checks it first.
 */
package com.beltebex.nine.view.author_books;

import com.beltebex.nine.entity.author_books.AuthorBookListEntity;
import com.beltebex.nine.entity.author_books.AuthorBooksRequestEntity;
import com.google.gson.Gson;

import app.network.ApiClient;
import app.network.ApiUrl;
import app.network.callback.ApiCallback;

/**
 * Loads an author's books (book/author_books/); results after onDestroy are dropped.
 */
public class AuthorBooksPresenterImpl implements AuthorBooksPresenter {
    private AuthorBooksView view;

    AuthorBooksPresenterImpl(AuthorBooksView view) {
        this.view = view;
        // Hands itself to the view, so the view's presenter is set as soon as construction ends.
        view.accept(this);
    }

    @Override
    public void loadAuthorBooks(String authorName) {
        AuthorBooksRequestEntity entity = new AuthorBooksRequestEntity();
        entity.setAuthor(authorName);
        ApiClient.getInstance().postJson(ApiUrl.getUrl("book/author_books/"), new Gson().toJson(entity), new ApiCallback() {
            @Override
            public void onNetworkError(String message) {
                if (view != null) {
                    view.onAuthorBooksResult(null, message, true);
                }
            }

            @Override
            public void onServerError(String message) {
                if (view != null) {
                    view.onAuthorBooksResult(null, message, false);
                }
            }

            @Override
            public void onSuccess(String data) {
                if (view != null) {
                    // Success here means only that the request came back; the entity's own
                    // error_code still decides whether the view shows the list.
                    view.onAuthorBooksResult(new Gson().fromJson(data, AuthorBookListEntity.class), null, false);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Later callbacks see null and drop the answer.
        view = null;
    }
}
