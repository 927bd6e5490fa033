package com.beltebex.nine.view.chapter_comment_detail;

import java.io.File;

/**
 * Requests for the comment detail screen; results arrive on CommentDetailView, which receives this
 * presenter through accept.
 */
abstract interface CommentDetailPresenter
{
  public abstract void submitComment(String bookId, String chapterId, String content);
  
  public abstract void submitReply(String chapterId, String commentId, String content);
  
  public abstract void deleteComment(String bookId, String commentId);
  
  /**
   * Likes the comment, or takes the like back when like is false.
   */
  public abstract void likeComment(String bookId, String chapterId, String commentId, boolean like);
  
  public abstract void loadReplies(String chapterId, String commentId, int page, int pageSize);
  
  public abstract void publishComment(String bookId, String chapterId, String content, File pic, String lang);
  
  public abstract void onDestroy();
}
