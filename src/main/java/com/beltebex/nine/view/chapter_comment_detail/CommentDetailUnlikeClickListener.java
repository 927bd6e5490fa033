/*
 * Sends each click, with the clicked view, to onUnlikeClick on the CommentDetailViewHelper held
 * since construction.
 */
package com.beltebex.nine.view.chapter_comment_detail;

import android.view.View;

public final class CommentDetailUnlikeClickListener
  implements View.OnClickListener
{
  public final CommentDetailViewHelper view;
  
  public CommentDetailUnlikeClickListener(CommentDetailViewHelper view)
  {
    this.view = view;
  }
  
  @Override
  public void onClick(View v)
  {
    this.view.onUnlikeClick(v);
  }
}
