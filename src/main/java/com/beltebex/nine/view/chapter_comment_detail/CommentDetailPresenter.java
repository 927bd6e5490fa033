package com.beltebex.nine.view.chapter_comment_detail;

import java.io.File;

/**
 * Requests for the comment detail screen; results arrive on CommentDetailView, which receives this
 * presenter through accept.
 */
abstract interface CommentDetailPresenter
{
  public abstract void submitComment(String paramString1, String paramString2, String paramString3);
  
  public abstract void submitReply(String paramString1, String paramString2, String paramString3);
  
  public abstract void deleteComment(String paramString1, String paramString2);
  
  /**
   * Likes the comment, or takes the like back when like is false.
   */
  public abstract void likeComment(String paramString1, String paramString2, String paramString3, boolean paramBoolean);
  
  public abstract void loadReplies(String paramString1, String paramString2, int paramInt1, int paramInt2);
  
  public abstract void uploadImage(String paramString1, String paramString2, String paramString3, File paramFile, String paramString4);
  
  public abstract void onDestroy();
}
