/*
 * View side of the comment list screen. CommentListPresenterImpl hands itself over through
 * ValueCallback.accept and reports each request through the matching show method, with a null
 * entity on either kind of error and a true flag only for network failures.
 */
package com.beltebex.nine.view.chapter_comment_list;

import com.beltebex.nine.base.ValueCallback;
import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.entity.common.CommentListNoBookEntity;

interface CommentListView
  extends ValueCallback<CommentListPresenter>
{
  void showFirstPage(CommentListNoBookEntity entity, String error, boolean isNetworkError);
  
  void showLikeResult(BaseHttpResponseEntity entity, String error, boolean isNetworkError);
  
  void showUnlikeResult(BaseHttpResponseEntity entity, String error, boolean isNetworkError);
  
  void showDeleteResult(BaseHttpResponseEntity entity, String error, boolean isNetworkError);
}
