/*
 * Shared stateless dialog click listener that sends the dialog and index to the static
 * ChapterCommentDetailActivity.onCancelDialogClick, whatever button or item was clicked.
 */
package com.beltebex.nine.view.chapter_comment_detail;

import android.content.DialogInterface;

public final class CommentDetailDialogDismissListener
  implements DialogInterface.OnClickListener
{
  public static final CommentDetailDialogDismissListener INSTANCE = new CommentDetailDialogDismissListener();
  
  private CommentDetailDialogDismissListener() {}
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    ChapterCommentDetailActivity.onCancelDialogClick(dialog, which);
  }
}
