/*
 * Forwards each click and its view to onEditClick on the CommentDetailViewHelper passed in at
 * construction.
 */
package com.beltebex.nine.view.chapter_comment_detail;

import android.view.View;

public final class CommentDetailEditClickListener
  implements View.OnClickListener
{
  public final CommentDetailViewHelper view;
  
  public CommentDetailEditClickListener(CommentDetailViewHelper view)
  {
    this.view = view;
  }
  
  @Override
  public void onClick(View v)
  {
    this.view.onEditClick(v);
  }
}
