package com.beltebex.nine.view.chapter_comment_list;

abstract interface CommentListPresenter
{
  public abstract void likeComment(String bookId, String chapterId, String commentId);
  
  public abstract void unlikeComment(String bookId, String chapterId, String commentId);
  
  public abstract void deleteComment(String bookId, String commentId);
  
  /**
   * The arguments go into ChapterCommentsRequestEntity in this order: chapter, page, page size,
   * order, and replies and likers per comment.
   */
  public abstract void loadFirstPage(String chapterId, int page, int pageSize, String order, int subNum, int userNum);
  
  public abstract void onDestroy();
}
