package com.beltebex.nine.view.hot_comment_list;

import com.beltebex.nine.entity.article.EntityRequestComment;
import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.entity.common.CommentLikeRequestEntity;
import com.beltebex.nine.entity.common.CommentListEntity;
import com.google.gson.Gson;

import app.network.ApiClient;
import app.network.ApiUrl;
import app.network.callback.ApiCallback;

/**
 * Pages the hot comments (comments/hot/, 20 a page) and likes or unlikes one. A page that came
 * back goes to showComments; any failure goes to showCommentsError.
 */
class HotCommentPresenterImpl implements HotCommentPresenter {

    private HotCommentView view;
    /** The page asked for last. */
    private int page = 1;

    HotCommentPresenterImpl(HotCommentView view) {
        this.view = view;
        view.accept(this);
    }

    /** The first page; the hot list is not narrowed by book or comment, so the ids are not sent. */
    @Override
    public void loadComments(String book_id, String comment_id) {
        page = 1;
        load();
    }

    @Override
    public void loadMoreComments(String book_id, String comment_id) {
        page++;
        load();
    }

    private void load() {
        String body = new Gson().toJson(new EntityRequestComment(page, 20, 0));
        ApiClient.getInstance().postJson(ApiUrl.getBackupUrl("comments/hot/"), body, new ApiCallback() {
            @Override
            public void onNetworkError(String msg) {
                failed(null, msg, true);
            }

            @Override
            public void onServerError(String msg) {
                failed(null, msg, false);
            }

            @Override
            public void onSuccess(String string) {
                CommentListEntity entity = new Gson().fromJson(string, CommentListEntity.class);
                if (!"success".equals(entity.getError_code())) {
                    failed(entity, entity.getError_msg(), false);
                } else if (view != null) {
                    view.showComments(entity, null, false);
                }
            }
        });
    }

    /** A failed page is asked for again by the next loadMoreComments. */
    private void failed(BaseHttpResponseEntity entity, String msg, boolean isNetworkError) {
        if (page > 1) {
            page--;
        }
        if (view != null) {
            view.showCommentsError(entity, msg, isNetworkError);
        }
    }

    /** flag 1 likes the comment, any other value takes the like back. */
    @Override
    public void likeComment(int flag, int book_id, int comment_id) {
        CommentLikeRequestEntity entity = new CommentLikeRequestEntity();
        entity.setBook_id(String.valueOf(book_id));
        entity.setCmt_id(String.valueOf(comment_id));
        String url = ApiUrl.getBackupUrl(flag == 1 ? "comment_like/create/" : "comment_like/destroy/");
        ApiClient.getInstance().postJson(url, new Gson().toJson(entity), new ApiCallback() {
            @Override
            public void onNetworkError(String msg) {
                if (view != null)
                    view.showLikeResult(null, msg, true);
            }

            @Override
            public void onServerError(String msg) {
                if (view != null)
                    view.showLikeResult(null, msg, false);
            }

            @Override
            public void onSuccess(String string) {
                if (view != null)
                    view.showLikeResult(new Gson().fromJson(string, BaseHttpResponseEntity.class), null, false);
            }
        });
    }

    @Override
    public void onDestroy() {
        view = null;
    }
}
