/*
 * Dialog click listener that forwards the dialog and the chosen index, which, unchanged to
 * onDialogItemClick on the ChapterCommentDetailActivity given at construction.
 */
package com.beltebex.nine.view.chapter_comment_detail;

import android.content.DialogInterface;

public final class CommentDetailDialogClickListener
  implements DialogInterface.OnClickListener
{
  public final ChapterCommentDetailActivity activity;
  
  public CommentDetailDialogClickListener(ChapterCommentDetailActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.activity.onDialogItemClick(dialog, which);
  }
}
