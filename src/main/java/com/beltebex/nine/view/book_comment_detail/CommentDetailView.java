package com.beltebex.nine.view.book_comment_detail;

import com.beltebex.nine.base.ValueCallback;
import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.entity.comment_detail.EntityResponseCommentReply;

/**
 * Result callbacks for the comment detail screen. Each passes the response, a message and one
 * boolean flag, true for a network error.
 */
interface CommentDetailView extends ValueCallback<CommentDetailPresenter> {
    void onReplyPostResult(BaseHttpResponseEntity response, String message, boolean isNetworkError);

    void onReplyListLoaded(EntityResponseCommentReply entity, String message, boolean isNetworkError);

    void onLikeResult(BaseHttpResponseEntity response, String message, boolean isNetworkError);

    void onDeleteResult(BaseHttpResponseEntity response, String message, boolean isNetworkError);

    void onReportResult(BaseHttpResponseEntity response, String message, boolean isNetworkError);
}
