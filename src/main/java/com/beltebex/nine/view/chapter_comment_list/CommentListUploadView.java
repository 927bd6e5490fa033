/*
 * Receives its CommentListUploadPresenter through ValueCallback and each upload outcome as an
 * entity, an error message and a network-error flag.
 */
package com.beltebex.nine.view.chapter_comment_list;

import com.beltebex.nine.base.ValueCallback;
import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

interface CommentListUploadView
  extends ValueCallback<CommentListUploadPresenter>
{
  void showUploadResult(BaseHttpResponseEntity entity, String error, boolean isNetworkError);
}
