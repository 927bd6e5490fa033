/*
 * Holds one delete response and, when run, passes it to the static
 * ChapterCommentDetailActivity.handleDeleteResult, so no activity reference is captured.
 */
package com.beltebex.nine.view.chapter_comment_detail;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

public final class CommentDetailDeleteRunnable
  implements Runnable
{
  public final BaseHttpResponseEntity response;
  
  public CommentDetailDeleteRunnable(BaseHttpResponseEntity response)
  {
    this.response = response;
  }
  
  @Override
  public void run()
  {
    ChapterCommentDetailActivity.handleDeleteResult(this.response);
  }
}
