/*
 * Callbacks a hot-comment presenter reports into: a comment list, a second error path taking a
 * base response, and a like result, each with error text and flag; accept receives the presenter.
 */
package com.beltebex.nine.view.hot_comment_list;

import com.beltebex.nine.base.ValueCallback;
import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.entity.common.CommentListEntity;

interface HotCommentView extends ValueCallback<HotCommentPresenter> {
    void showComments(CommentListEntity entity, String error, boolean isError);

    void showCommentsError(BaseHttpResponseEntity entity, String error, boolean isError);

    void showLikeResult(BaseHttpResponseEntity entity, String error, boolean isError);
}
