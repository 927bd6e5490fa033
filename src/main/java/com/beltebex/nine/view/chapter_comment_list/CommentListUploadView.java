package com.beltebex.nine.view.chapter_comment_list;

import com.beltebex.nine.base.ValueCallback;
import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

abstract interface CommentListUploadView
  extends ValueCallback<CommentListUploadPresenter>
{
  /**
   * Receives the upload response or a message, plus a flag.
   */
  public abstract void showUploadResult(BaseHttpResponseEntity entity, String error, boolean isNetworkError);
}
