/*
 * Forwards each click, with the clicked view, to onCopyClick on the CommentDetailViewHelper
 * supplied at construction, and holds no other state.
 */
package com.beltebex.nine.view.chapter_comment_detail;

import android.view.View;

public final class CommentDetailCopyClickListener
  implements View.OnClickListener
{
  public final CommentDetailViewHelper view;
  
  public CommentDetailCopyClickListener(CommentDetailViewHelper view)
  {
    this.view = view;
  }
  
  @Override
  public void onClick(View v)
  {
    this.view.onCopyClick(v);
  }
}
