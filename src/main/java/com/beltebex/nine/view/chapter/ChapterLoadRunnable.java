/*
 * Packages one chapter-load outcome as a Runnable. The activity, a network-error flag, an error
 * message and a response are fixed at construction and passed unchanged to the activity's
 * handleChapterResult each time run is called.
 */
package com.beltebex.nine.view.chapter;

import com.beltebex.nine.entity.chapter.BookChapterResponseEntity;

public final class ChapterLoadRunnable
  implements Runnable
{
  public final BookChapterActivity activity;
  public final boolean isNetworkError;
  public final String error;
  public final BookChapterResponseEntity response;
  
  public ChapterLoadRunnable(BookChapterActivity activity, boolean isNetworkError, String error, BookChapterResponseEntity response)
  {
    this.activity = activity;
    this.isNetworkError = isNetworkError;
    this.error = error;
    this.response = response;
  }
  
  @Override
  public void run()
  {
    this.activity.handleChapterResult(this.isNetworkError, this.error, this.response);
  }
}
