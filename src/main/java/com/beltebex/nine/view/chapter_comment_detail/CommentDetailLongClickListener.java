/*
 * Long-click listener whose return value comes straight from
 * CommentDetailViewHelper.onItemLongClick, so that method decides whether Android treats the long
 * click as consumed.
 */
package com.beltebex.nine.view.chapter_comment_detail;

import android.view.View;

public final class CommentDetailLongClickListener
  implements View.OnLongClickListener
{
  public final CommentDetailViewHelper view;
  
  public CommentDetailLongClickListener(CommentDetailViewHelper view)
  {
    this.view = view;
  }
  
  @Override
  public boolean onLongClick(View v)
  {
    return this.view.onItemLongClick(v);
  }
}
