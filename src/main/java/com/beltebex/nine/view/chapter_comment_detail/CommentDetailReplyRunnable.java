/*
 * Pairs a ChapterCommentDetailActivity with one EntityResponseCommentReply and, when run, gives
 * that reply to the activity's handleReplies, so a replies result can be handed on later as a
 * Runnable.
 */
package com.beltebex.nine.view.chapter_comment_detail;

import com.beltebex.nine.entity.comment_detail.EntityResponseCommentReply;

public final class CommentDetailReplyRunnable
  implements Runnable
{
  public final ChapterCommentDetailActivity activity;
  public final EntityResponseCommentReply reply;
  
  public CommentDetailReplyRunnable(ChapterCommentDetailActivity activity, EntityResponseCommentReply reply)
  {
    this.activity = activity;
    this.reply = reply;
  }
  
  @Override
  public void run()
  {
    this.activity.handleReplies(this.reply);
  }
}
