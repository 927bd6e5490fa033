/*
 * Shared stateless listener that sends every click to the static
 * CommentDetailViewHelper.onDeleteClick, so one INSTANCE serves all views and keeps no helper
 * reference.
 */
package com.beltebex.nine.view.chapter_comment_detail;

import android.view.View;

public final class CommentDetailDeleteClickListener
  implements View.OnClickListener
{
  public static final CommentDetailDeleteClickListener INSTANCE = new CommentDetailDeleteClickListener();
  
  private CommentDetailDeleteClickListener() {}
  
  @Override
  public void onClick(View v)
  {
    CommentDetailViewHelper.onDeleteClick(v);
  }
}
