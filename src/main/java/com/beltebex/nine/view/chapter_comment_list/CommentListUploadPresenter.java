package com.beltebex.nine.view.chapter_comment_list;

import java.io.File;

abstract interface CommentListUploadPresenter
{
  /**
   * Upload results are delivered through CommentListUploadView.showUploadResult, not returned
   * here.
   */
  public abstract void publishComment(String bookId, String chapterId, String content, File pic);
}
