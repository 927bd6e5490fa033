package com.beltebex.nine.view.bookshelf.batch;

import com.beltebex.nine.base.ValueCallback;
import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

/**
 * Move and delete results share one response type and the same flag and skip pair.
 */
interface BatchPresenterCallback extends ValueCallback<BatchPresenter> {
    void onMoveResult(BaseHttpResponseEntity responseEntity, String flag, boolean skip);

    void onDeleteResult(BaseHttpResponseEntity responseEntity, String flag, boolean skip);
}
