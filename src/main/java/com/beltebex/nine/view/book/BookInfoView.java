/*
 * Callbacks for book-detail results: each takes the entity, an error message and an isNetworkError
 * flag, and the view receives its presenter through ValueCallback.
 */
package com.beltebex.nine.view.book;

import com.beltebex.nine.base.ValueCallback;
import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.entity.book.BookInfoResponseEntity;

interface BookInfoView extends ValueCallback<BookInfoPresenter> {

    void showBookInfo(BookInfoResponseEntity entity, String errorMessage, boolean isNetworkError);

    void showFollowResult(BaseHttpResponseEntity entity, String errorMessage, boolean isNetworkError);

    void showUnfollowResult(BaseHttpResponseEntity entity, String errorMessage, boolean isNetworkError);

}
