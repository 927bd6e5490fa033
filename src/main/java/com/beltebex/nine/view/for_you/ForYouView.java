/*
 * Contract for the for-you screen: it takes its presenter through accept, then shows a page of
 * books or an error with a network flag.
 */
package com.beltebex.nine.view.for_you;

import com.beltebex.nine.base.ValueCallback;
import com.beltebex.nine.entity.common.BookListEntity;

interface ForYouView extends ValueCallback<ForYouPresenter> {
    void showForYouBooks(BookListEntity bookList, String error, boolean isNetworkError);
}
