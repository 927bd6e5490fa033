/*
 * Routes each click on its attached view to onFavoriteClick of the CommentDetailViewHelper it was
 * built with.
 */
package com.beltebex.nine.view.chapter_comment_detail;

import android.view.View;

public final class CommentDetailFavoriteClickListener
  implements View.OnClickListener
{
  public final CommentDetailViewHelper view;
  
  public CommentDetailFavoriteClickListener(CommentDetailViewHelper view)
  {
    this.view = view;
  }
  
  @Override
  public void onClick(View v)
  {
    this.view.onFavoriteClick(v);
  }
}
