/*
 * RxJava Consumer that casts each received value to Boolean and passes it to
 * ChapterCommentListActivity.onAcceptResult, so any non-Boolean value fails with
 * ClassCastException.
 */
package com.beltebex.nine.view.chapter_comment_list;

import io.reactivex.rxjava3.functions.Consumer;

public final class CommentListAcceptListener
  implements Consumer
{
  public final ChapterCommentListActivity activity;
  
  public CommentListAcceptListener(ChapterCommentListActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void accept(Object value)
  {
    this.activity.onAcceptResult((Boolean) value);
  }
}
