package com.beltebex.nine.view.chapter;

import com.beltebex.nine.entity.chapter.BookChapterResponseEntity;

/**
 * Captures one chapter load result so handleChapterResult can run with it later; all four values
 * are fixed at construction.
 */
public final class ChapterLoadRunnable
  implements Runnable
{
  public final BookChapterActivity activity;
  public final boolean refresh;
  public final String chapterId;
  public final BookChapterResponseEntity response;
  
  public ChapterLoadRunnable(BookChapterActivity activity, boolean refresh, String chapterId, BookChapterResponseEntity response)
  {
    this.activity = activity;
    this.refresh = refresh;
    this.chapterId = chapterId;
    this.response = response;
  }
  
  @Override
  public void run()
  {
    this.activity.handleChapterResult(this.refresh, this.chapterId, this.response);
  }
}
