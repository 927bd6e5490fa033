package com.beltebex.nine.view.author_books;

import com.beltebex.nine.base.ValueCallback;
import com.beltebex.nine.entity.author_books.AuthorBookListEntity;

interface AuthorBooksView extends ValueCallback<AuthorBooksPresenter> {
    /**
     * Each result comes with its error message and an isNetworkError flag.
     */
    void onAuthorBooksResult(AuthorBookListEntity bookListEntity, String errorMessage, boolean isNetworkError);
}
