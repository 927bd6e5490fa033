package com.beltebex.nine.view.book_comment_detail;

import com.beltebex.nine.base.ValueCallback;
import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.entity.comment_detail.EntityResponseCommentReply;

/**
 * Result callbacks for the comment detail screen. Each passes the response, a message and one
 * boolean flag, such as append for loaded lists.
 */
interface CommentDetailView extends ValueCallback<CommentDetailPresenter> {
    void onCommentLoaded(BaseHttpResponseEntity comments, String message, boolean append);

    void onReplyListLoaded(EntityResponseCommentReply entity, String message, boolean append);

    void onLikeResult(BaseHttpResponseEntity response, String message, boolean isLike);

    void onDeleteResult(BaseHttpResponseEntity response, String message, boolean isDelete);

    void onReportResult(BaseHttpResponseEntity response, String message, boolean isSuccess);
}
