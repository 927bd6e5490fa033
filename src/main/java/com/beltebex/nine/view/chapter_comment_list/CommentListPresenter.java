package com.beltebex.nine.view.chapter_comment_list;

interface CommentListPresenter
{
  void likeComment(String bookId, String chapterId, String commentId);
  
  void unlikeComment(String bookId, String chapterId, String commentId);
  
  void deleteComment(String bookId, String commentId);
  
  /**
   * The arguments go into ChapterCommentsRequestEntity in this order: chapter, page, page size,
   * order, and replies and likers per comment.
   */
  void loadFirstPage(String chapterId, int page, int pageSize, String order, int subNum, int userNum);
  
  void onDestroy();
}
