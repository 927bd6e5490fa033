package com.beltebex.nine.view.chapter_comment_list;

public final class CommentListAcceptListener
  implements g.a.b.d.c
{
  public final ChapterCommentListActivity activity;
  
  public CommentListAcceptListener(ChapterCommentListActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void accept(Object paramObject)
  {
    // The incoming value is cast to Boolean, so any other type throws ClassCastException.
    this.activity.onAcceptResult((Boolean)paramObject);
  }
}
