/*
 * Captures a ChapterCommentListActivity and one BaseHttpResponseEntity and, when run, hands that
 * response to the activity's handleResponse.
 */
package com.beltebex.nine.view.chapter_comment_list;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

public final class CommentListResultRunnable
  implements Runnable
{
  public final ChapterCommentListActivity activity;
  public final BaseHttpResponseEntity response;
  
  public CommentListResultRunnable(ChapterCommentListActivity activity, BaseHttpResponseEntity response)
  {
    this.activity = activity;
    this.response = response;
  }
  
  @Override
  public void run()
  {
    this.activity.handleResponse(this.response);
  }
}
