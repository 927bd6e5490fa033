/*
 * Contract for loading a book's chapters by id and for teardown.
 */
package com.beltebex.nine.view.chapter;

interface ChapterPresenter
{
  void loadChapters(String bookId);
  
  void onDestroy();
}
