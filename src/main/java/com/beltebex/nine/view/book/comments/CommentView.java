/*
 * Callbacks for comment results: the list, like, delete and report outcomes each arrive with the
 * entity, an error message and an isNetworkError flag, and the view receives its CommentPresenter
 * through ValueCallback.
 */
package com.beltebex.nine.view.book.comments;

import com.beltebex.nine.base.ValueCallback;
import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.entity.common.CommentListNoBookEntity;

interface CommentView extends ValueCallback<CommentPresenter> {

    void showComments(CommentListNoBookEntity entity, String errorMessage, boolean isNetworkError);

    void showLikeResult(BaseHttpResponseEntity entity, String errorMessage, boolean isNetworkError);

    void showDeleteResult(BaseHttpResponseEntity entity, String errorMessage, boolean isNetworkError);

    void showReportResult(BaseHttpResponseEntity entity, String errorMessage, boolean isNetworkError);

}
