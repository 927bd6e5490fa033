/*
 * Receives a page of new books or an error text and flag, plus the presenter through accept.
 */
package com.beltebex.nine.view.newbook;

import com.beltebex.nine.base.ValueCallback;
import com.beltebex.nine.entity.common.BookListEntity;

interface NewBookView extends ValueCallback<NewBookPresenter> {
    void showNewBooks(BookListEntity entity, String error, boolean isError);
}
