/*
 * Contract for publishing a chapter comment with text and a picture file.
 */
package com.beltebex.nine.view.chapter_comment_list;

import java.io.File;

interface CommentListUploadPresenter
{
  void publishComment(String bookId, String chapterId, String content, File pic);
}
