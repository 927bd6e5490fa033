package com.beltebex.nine.view.bookshelf.batch;

import com.beltebex.nine.base.ValueCallback;
import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

/**
 * Move and delete results share one response type and the same error and isNetworkError pair.
 */
interface BatchPresenterCallback extends ValueCallback<BatchPresenter> {
    void onMoveResult(BaseHttpResponseEntity responseEntity, String error, boolean isNetworkError);

    void onDeleteResult(BaseHttpResponseEntity responseEntity, String error, boolean isNetworkError);
}
