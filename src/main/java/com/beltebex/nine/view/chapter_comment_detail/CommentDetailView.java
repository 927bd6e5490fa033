/*
 * View contract for the comment detail screen that receives its CommentDetailPresenter through
 * ValueCallback. Each kind of request (comment, reply, delete, like, reply list) reports back
 * through its own show method as an entity, an error message and a network-error flag.
 */
package com.beltebex.nine.view.chapter_comment_detail;

import com.beltebex.nine.base.ValueCallback;
import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.entity.comment_detail.EntityResponseCommentReply;

interface CommentDetailView
  extends ValueCallback<CommentDetailPresenter>
{
  void showCommentResult(BaseHttpResponseEntity entity, String error, boolean isNetworkError);
  
  void showReplyResult(BaseHttpResponseEntity entity, String error, boolean isNetworkError);
  
  void showDeleteResult(BaseHttpResponseEntity entity, String error, boolean isNetworkError);
  
  void showLikeResult(BaseHttpResponseEntity entity, String error, boolean isNetworkError);
  
  void showReplies(EntityResponseCommentReply entity, String error, boolean isNetworkError);
}
