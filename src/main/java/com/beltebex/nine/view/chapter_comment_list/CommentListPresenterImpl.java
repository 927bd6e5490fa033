/*
 * Sends chapter-comment requests for the list screen and reports each outcome to a
 * CommentListView. Every method serializes a request entity with Gson, posts it as JSON to an
 * ApiUrl endpoint through ApiClient, and maps the three ApiCallback outcomes onto one view method.
 * A network error gives (null, msg, true), a server error gives (null, msg, false), and success
 * gives a Gson-parsed entity with a null error. The view receives this presenter in the
 * constructor and is dropped by onDestroy, after which late callbacks are ignored.
 */
package com.beltebex.nine.view.chapter_comment_list;

import app.network.callback.ApiCallback;
import app.network.ApiClient;
import app.network.ApiUrl;
import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.entity.chapter_comment_list.ChapterCommentDeleteRequestJson;
import com.beltebex.nine.entity.chapter_comment_list.ChapterCommentLikeRequestEntity;
import com.beltebex.nine.entity.chapter_comment_list.ChapterCommentsRequestEntity;
import com.beltebex.nine.entity.common.CommentListNoBookEntity;
import com.google.gson.Gson;

public class CommentListPresenterImpl
  implements CommentListPresenter
{
  /**
   * Cleared by onDestroy, and every callback checks it for null, so responses that arrive after
   * teardown reach no view.
   */
  private CommentListView view;
  
  public CommentListPresenterImpl(CommentListView view)
  {
    this.view = view;
    // Hands this presenter to the view through ValueCallback.accept, so the view holds its
    // presenter as soon as the presenter exists.
    view.accept(this);
  }
  
  @Override
  public void likeComment(String bookId, String chapterId, String commentId)
  {
    // Posts bookId, chapterId and commentId to the like-create endpoint, and the result goes to
    // showLikeResult.
    ApiClient.getInstance().postJson(ApiUrl.getUrl("comment_chapter_like/create/"), new Gson().toJson(new ChapterCommentLikeRequestEntity(bookId, chapterId, commentId)), new ApiCallback()
    {
      @Override
      public void onNetworkError(String msg)
      {
        if (CommentListPresenterImpl.this.view != null) {
          CommentListPresenterImpl.this.view.showLikeResult(null, msg, true);
        }
      }
      
      @Override
      public void onSuccess(String response)
      {
        if (CommentListPresenterImpl.this.view != null) {
          // On success the body is parsed as BaseHttpResponseEntity, with a null error and the
          // network flag set to false.
          CommentListPresenterImpl.this.view.showLikeResult(new Gson().fromJson(response, BaseHttpResponseEntity.class), null, false);
        }
      }
      
      @Override
      public void onServerError(String msg)
      {
        if (CommentListPresenterImpl.this.view != null) {
          // Server errors report false for the network flag, which is how the view tells them
          // apart from connection failures that report true.
          CommentListPresenterImpl.this.view.showLikeResult(null, msg, false);
        }
      }
    });
  }
  
  @Override
  public void unlikeComment(String bookId, String chapterId, String commentId)
  {
    // Sends the same request body as likeComment, but to the like-destroy endpoint, and its
    // results go to showUnlikeResult instead.
    ApiClient.getInstance().postJson(ApiUrl.getUrl("comment_chapter_like/destroy/"), new Gson().toJson(new ChapterCommentLikeRequestEntity(bookId, chapterId, commentId)), new ApiCallback()
    {
      @Override
      public void onNetworkError(String msg)
      {
        if (CommentListPresenterImpl.this.view != null) {
          CommentListPresenterImpl.this.view.showUnlikeResult(null, msg, true);
        }
      }
      
      @Override
      public void onSuccess(String response)
      {
        if (CommentListPresenterImpl.this.view != null) {
          CommentListPresenterImpl.this.view.showUnlikeResult(new Gson().fromJson(response, BaseHttpResponseEntity.class), null, false);
        }
      }
      
      @Override
      public void onServerError(String msg)
      {
        if (CommentListPresenterImpl.this.view != null) {
          CommentListPresenterImpl.this.view.showUnlikeResult(null, msg, false);
        }
      }
    });
  }
  
  @Override
  public void deleteComment(String bookId, String commentId)
  {
    // Sends only bookId and commentId, wrapped in ChapterCommentDeleteRequestJson, so the chapter
    // id is not part of this request.
    ApiClient.getInstance().postJson(ApiUrl.getUrl("comment_chapter/destroy/"), new Gson().toJson(new ChapterCommentDeleteRequestJson(bookId, commentId)), new ApiCallback()
    {
      @Override
      public void onNetworkError(String msg)
      {
        if (CommentListPresenterImpl.this.view != null) {
          CommentListPresenterImpl.this.view.showDeleteResult(null, msg, true);
        }
      }
      
      @Override
      public void onSuccess(String response)
      {
        if (CommentListPresenterImpl.this.view != null) {
          CommentListPresenterImpl.this.view.showDeleteResult(new Gson().fromJson(response, BaseHttpResponseEntity.class), null, false);
        }
      }
      
      @Override
      public void onServerError(String msg)
      {
        if (CommentListPresenterImpl.this.view != null) {
          CommentListPresenterImpl.this.view.showDeleteResult(null, msg, false);
        }
      }
    });
  }
  
  @Override
  public void loadFirstPage(String chapterId, int page, int pageSize, String order, int subNum, int userNum)
  {
    // Builds the paging request from the six arguments in order, and the response is parsed as
    // CommentListNoBookEntity rather than the base entity.
    ApiClient.getInstance().postJson(ApiUrl.getUrl("comment_chapter/first_show/"), new Gson().toJson(new ChapterCommentsRequestEntity(chapterId, page, pageSize, order, subNum, userNum)), new ApiCallback()
    {
      @Override
      public void onNetworkError(String msg)
      {
        if (CommentListPresenterImpl.this.view != null) {
          CommentListPresenterImpl.this.view.showFirstPage(null, msg, true);
        }
      }
      
      @Override
      public void onSuccess(String response)
      {
        if (CommentListPresenterImpl.this.view != null) {
          CommentListPresenterImpl.this.view.showFirstPage(new Gson().fromJson(response, CommentListNoBookEntity.class), null, false);
        }
      }
      
      @Override
      public void onServerError(String msg)
      {
        if (CommentListPresenterImpl.this.view != null) {
          CommentListPresenterImpl.this.view.showFirstPage(null, msg, false);
        }
      }
    });
  }
  
  @Override
  public void onDestroy()
  {
    // Only drops the view reference, so callbacks still in flight run but find view null and
    // return without effect.
    this.view = null;
  }
}
