package com.beltebex.nine.view.chapter_comment_list;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.util.List;

public final class CommentListSelectListener
  implements ObservableOnSubscribe
{
  public final ChapterCommentListActivity activity;
  public final List items;
  
  public CommentListSelectListener(ChapterCommentListActivity activity, List items)
  {
    this.activity = activity;
    this.items = items;
  }
  
  @Override
  public void subscribe(ObservableEmitter emitter)
  {
    // Pairs the list captured at construction with the emitter supplied on each callback.
    this.activity.emitItems(this.items, emitter);
  }
}
