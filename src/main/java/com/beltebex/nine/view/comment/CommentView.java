/*
 * Result sink for publishing: the presenter sends either a parsed entity or an error with its
 * network flag.
 */
package com.beltebex.nine.view.comment;

import com.beltebex.nine.base.ValueCallback;
import com.beltebex.nine.entity.comment.CommentPublishResponseEntity;

interface CommentView extends ValueCallback<CommentPublisher> {

    void onPublishResult(CommentPublishResponseEntity entity, String error, boolean isNetworkError);
}
