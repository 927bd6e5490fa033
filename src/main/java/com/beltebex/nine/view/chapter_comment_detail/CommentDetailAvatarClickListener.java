/*
 * Click listener bound to one CommentDetailViewHelper that forwards each click on the attached
 * view, with that view, to onAvatarClick.
 */
package com.beltebex.nine.view.chapter_comment_detail;

import android.view.View;

public final class CommentDetailAvatarClickListener
  implements View.OnClickListener
{
  public final CommentDetailViewHelper view;
  
  public CommentDetailAvatarClickListener(CommentDetailViewHelper view)
  {
    this.view = view;
  }
  
  @Override
  public void onClick(View v)
  {
    this.view.onAvatarClick(v);
  }
}
