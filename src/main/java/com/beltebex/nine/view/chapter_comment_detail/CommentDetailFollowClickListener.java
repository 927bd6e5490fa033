/*
 * Click listener that holds one CommentDetailViewHelper and passes every click, with its view, to
 * onFollowClick.
 */
package com.beltebex.nine.view.chapter_comment_detail;

import android.view.View;

public final class CommentDetailFollowClickListener
  implements View.OnClickListener
{
  public final CommentDetailViewHelper view;
  
  public CommentDetailFollowClickListener(CommentDetailViewHelper view)
  {
    this.view = view;
  }
  
  @Override
  public void onClick(View v)
  {
    this.view.onFollowClick(v);
  }
}
