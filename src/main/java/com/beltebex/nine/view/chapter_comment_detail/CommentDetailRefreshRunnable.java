/*
 * When run, asks the ChapterCommentDetailActivity captured at construction to refreshDetail, and
 * carries no other data.
 */
package com.beltebex.nine.view.chapter_comment_detail;

public final class CommentDetailRefreshRunnable
  implements Runnable
{
  public final ChapterCommentDetailActivity activity;
  
  public CommentDetailRefreshRunnable(ChapterCommentDetailActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    this.activity.refreshDetail();
  }
}
