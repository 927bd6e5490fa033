/*
 * Passes each click, together with the clicked view, to onLikeClick on the CommentDetailViewHelper
 * stored at construction.
 */
package com.beltebex.nine.view.chapter_comment_detail;

import android.view.View;

public final class CommentDetailLikeClickListener
  implements View.OnClickListener
{
  public final CommentDetailViewHelper view;
  
  public CommentDetailLikeClickListener(CommentDetailViewHelper view)
  {
    this.view = view;
  }
  
  @Override
  public void onClick(View v)
  {
    this.view.onLikeClick(v);
  }
}
