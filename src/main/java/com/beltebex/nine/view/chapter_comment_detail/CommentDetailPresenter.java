/*
 * Contract for the comment detail screen's server actions: posting comments, publishing with a
 * picture file and a language, replying, deleting, liking, and loading replies by page and page
 * size. It also has onDestroy for teardown.
 */
package com.beltebex.nine.view.chapter_comment_detail;

import java.io.File;

interface CommentDetailPresenter
{
  void submitComment(String bookId, String chapterId, String content);
  
  void submitReply(String chapterId, String commentId, String content);
  
  void deleteComment(String bookId, String commentId);
  
  /**
   * Likes the comment, or takes the like back when like is false.
   */
  void likeComment(String bookId, String chapterId, String commentId, boolean like);
  
  void loadReplies(String chapterId, String commentId, int page, int pageSize);
  
  void publishComment(String bookId, String chapterId, String content, File pic, String lang);
  
  void onDestroy();
}
