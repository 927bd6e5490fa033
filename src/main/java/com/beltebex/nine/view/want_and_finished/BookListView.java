/*
 * Gets its presenter via accept and one result per bookshelf action; connectError is true only for
 * network failures, when response is null.
 */
package com.beltebex.nine.view.want_and_finished;

import com.beltebex.nine.base.ValueCallback;
import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

interface BookListView extends ValueCallback<BookListPresenter> {

    void onUnfollowResult(BaseHttpResponseEntity response, String error, boolean connectError);

    void onCancelTopResult(BaseHttpResponseEntity response, String error, boolean connectError);

    void onSetTopResult(BaseHttpResponseEntity response, String error, boolean connectError);
}
