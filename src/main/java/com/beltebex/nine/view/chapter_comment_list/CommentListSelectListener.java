package com.beltebex.nine.view.chapter_comment_list;

import java.util.List;

public final class CommentListSelectListener
  implements g.a.b.b.h_2
{
  public final ChapterCommentListActivity activity;
  public final List items;
  
  public CommentListSelectListener(ChapterCommentListActivity activity, List items)
  {
    this.activity = activity;
    this.items = items;
  }
  
  @Override
  public void a(g.a.b.b.g_2 picker)
  {
    // Pairs the list captured at construction with the picker supplied on each callback.
    this.activity.emitItems(this.items, picker);
  }
}
