package com.beltebex.nine.view.chapter_comment_list;

abstract interface CommentListPresenter
{
  public abstract void likeComment(String paramString1, String paramString2, String paramString3);
  
  public abstract void unlikeComment(String paramString1, String paramString2, String paramString3);
  
  public abstract void deleteComment(String paramString1, String paramString2);
  
  /**
   * The arguments go into ChapterCommentsRequestEntity in this order: token, group, page, chapter,
   * sort and filter.
   */
  public abstract void loadFirstPage(String paramString1, int paramInt1, int paramInt2, String paramString2, int paramInt3, int paramInt4);
  
  public abstract void onDestroy();
}
