package com.beltebex.nine.view.chapter;

/**
 * Presenter for the chapter screen; ChapterView receives it through ValueCallback.
 */
abstract interface ChapterPresenter
{
  public abstract void loadChapters(String bookId);
  
  public abstract void onDestroy();
}
