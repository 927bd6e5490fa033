/*
 * Receives a page of original books or an error text and flag, plus the presenter through accept.
 */
package com.beltebex.nine.view.og_book_list;

import com.beltebex.nine.base.ValueCallback;
import com.beltebex.nine.entity.common.BookListEntity;

interface OgBookListView extends ValueCallback<OgBookListPresenter> {
    void showBookList(BookListEntity entity, String error, boolean isError);
}
