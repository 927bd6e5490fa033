/*
 * Receives its ChapterPresenter through ValueCallback and each chapter result as entity, error and
 * network flag.
 */
package com.beltebex.nine.view.chapter;

import com.beltebex.nine.base.ValueCallback;
import com.beltebex.nine.entity.chapter.BookChapterResponseEntity;

interface ChapterView
  extends ValueCallback<ChapterPresenter>
{
  void showChapter(BookChapterResponseEntity entity, String error, boolean isNetworkError);
}
