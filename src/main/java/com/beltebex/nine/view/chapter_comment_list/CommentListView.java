package com.beltebex.nine.view.chapter_comment_list;

import com.beltebex.nine.base.ValueCallback;
import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.entity.common.CommentListNoBookEntity;

/**
 * On success each method gets a parsed response and a null message; on failure it gets a null
 * response and a message. The flag is true only for network errors.
 */
abstract interface CommentListView
  extends ValueCallback<CommentListPresenter>
{
  public abstract void showFirstPage(CommentListNoBookEntity paramCommentListNoBookEntity, String paramString, boolean paramBoolean);
  
  public abstract void showLikeResult(BaseHttpResponseEntity paramBaseHttpResponseEntity, String paramString, boolean paramBoolean);
  
  public abstract void showUnlikeResult(BaseHttpResponseEntity paramBaseHttpResponseEntity, String paramString, boolean paramBoolean);
  
  public abstract void showDeleteResult(BaseHttpResponseEntity paramBaseHttpResponseEntity, String paramString, boolean paramBoolean);
}
