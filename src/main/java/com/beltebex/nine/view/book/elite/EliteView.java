/*
 * Receives the elite book list, or a null entity with an error message and isNetworkError flag.
 */
package com.beltebex.nine.view.book.elite;

import com.beltebex.nine.base.ValueCallback;
import com.beltebex.nine.entity.common.BookListEntity;

interface EliteView extends ValueCallback<ElitePresenter> {

    void showEliteBooks(BookListEntity entity, String errorMessage, boolean isNetworkError);

}
