/*
 * Sends the home screen's requests as JSON POSTs and hands the parsed replies to a HomeView. Each
 * method serializes a request entity with Gson, posts it to a path resolved by
 * ApiUrl.getBackupUrl, and calls the matching view method. On success it passes the parsed entity
 * with a null message and false; on error it passes null with the message and a network flag. The
 * constructor registers the presenter with the view, and onDestroy drops the view so that later
 * callbacks do nothing.
 */
package app.home;

import com.beltebex.nine.entity.article.EntityRequestComment;
import com.beltebex.nine.entity.article.EntityRequestHomeData;
import com.beltebex.nine.entity.article.EntityResponseHomeData;
import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.entity.category_love.CategoryLoveBooksRequestEntity;
import com.beltebex.nine.entity.common.BookListEntity;
import com.beltebex.nine.entity.common.CommentLikeRequestEntity;
import com.beltebex.nine.entity.common.CommentListEntity;
import com.google.gson.Gson;

import app.network.ApiClient;
import app.network.ApiUrl;
import app.network.callback.ApiCallback;

class HomePresenterImpl implements HomePresenter {

    /**
     * Set once in the constructor and cleared by onDestroy. Every callback checks it for null
     * because a reply can arrive after the view is gone.
     */
    private HomeView homeView;

    HomePresenterImpl(HomeView homeView) {
        this.homeView = homeView;
        // Gives the view this presenter through ValueCallback.accept. homeView is assigned first,
        // so the view can start requests at once and their replies have somewhere to go.
        this.homeView.accept(this);
    }

    /**
     * Shared by like and unlike so both send the same body; only the endpoint differs.
     */
    private String buildLikeRequest(String bookId, String commentId) {
        CommentLikeRequestEntity commentLikeRequestEntity = new CommentLikeRequestEntity();
        commentLikeRequestEntity.setBook_id(bookId);
        commentLikeRequestEntity.setCmt_id(commentId);

        return new Gson().toJson(commentLikeRequestEntity);
    }

    @Override
    public void likeComment(String bookId, String commentId) {
        ApiClient.getInstance()
                .postJson(ApiUrl.getBackupUrl("comment_like/create/"), buildLikeRequest(bookId, commentId), new ApiCallback() {
                    @Override
                    public void onSuccess(String responseBody) {
                        if (homeView != null) {
                            // The body is parsed with Gson, which throws JsonSyntaxException on
                            // malformed JSON. That exception is not caught here.
                            homeView.showLikeResult(new Gson().fromJson(responseBody, BaseHttpResponseEntity.class), null, false);
                        }
                    }

                    @Override
                    public void onServerError(String errorMessage) {
                        if (homeView != null) {
                            // In like, unlike and hot comments, false marks a server error and
                            // true a network error, so the view can treat the two differently.
                            homeView.showLikeResult(null, errorMessage, false);
                        }
                    }

                    @Override
                    public void onNetworkError(String errorMessage) {
                        if (homeView != null) {
                            homeView.showLikeResult(null, errorMessage, true);
                        }
                    }
                });
    }

    @Override
    public void unlikeComment(String bookId, String commentId) {
        ApiClient.getInstance()
                .postJson(ApiUrl.getBackupUrl("comment_like/destroy/"), buildLikeRequest(bookId, commentId), new ApiCallback() {
                    @Override
                    public void onSuccess(String responseBody) {
                        if (homeView != null) {
                            homeView.showUnlikeResult(new Gson().fromJson(responseBody, BaseHttpResponseEntity.class), null, false);
                        }
                    }

                    @Override
                    public void onServerError(String errorMessage) {
                        if (homeView != null) {
                            homeView.showUnlikeResult(null, errorMessage, false);
                        }
                    }

                    @Override
                    public void onNetworkError(String errorMessage) {
                        if (homeView != null) {
                            homeView.showUnlikeResult(null, errorMessage, true);
                        }
                    }
                });
    }

    @Override
    public void loadHotComments(int page, int pageSize, int type) {
        // Page, page size and type go into one request entity, which is serialized as the POST
        // body.
        EntityRequestComment entityRequestComment = new EntityRequestComment(page, pageSize, type);
        String requestBody = new Gson().toJson(entityRequestComment);
        ApiClient.getInstance()
                .postJson(ApiUrl.getBackupUrl("comments/hot/"), requestBody, new ApiCallback() {
                    @Override
                    public void onSuccess(String responseBody) {
                        if (homeView != null) {
                            homeView.showHotComments(new Gson().fromJson(responseBody, CommentListEntity.class), null, false);
                        }
                    }

                    @Override
                    public void onServerError(String errorMessage) {
                        if (homeView != null) {
                            homeView.showHotComments(null, errorMessage, false);
                        }
                    }

                    @Override
                    public void onNetworkError(String errorMessage) {
                        if (homeView != null) {
                            homeView.showHotComments(null, errorMessage, true);
                        }
                    }
                });
    }

    @Override
    public void loadCategoryLoveBooks(String categoryId, int page, int size) {
        String postData = new Gson().toJson(new CategoryLoveBooksRequestEntity(categoryId, page, size));
        ApiClient.getInstance()
                .postJson(ApiUrl.getBackupUrl("category/love/"), postData, new ApiCallback() {
                    @Override
                    public void onSuccess(String responseBody) {
                        if (homeView != null) {
                            homeView.showBookList(new Gson().fromJson(responseBody, BookListEntity.class), null, false);
                        }
                    }

                    @Override
                    public void onServerError(String errorMessage) {
                        if (homeView != null) {
                            // Here, and in loadMultiArticles, server errors also pass true, so the
                            // view cannot tell them from network errors.
                            homeView.showBookList(null, errorMessage, true);
                        }
                    }

                    @Override
                    public void onNetworkError(String errorMessage) {
                        if (homeView != null) {
                            homeView.showBookList(null, errorMessage, true);
                        }
                    }
                });
    }

    @Override
    public void loadMultiArticles(int sectionId, int cateId, String bookIds) {
        // Section id, category id and the bookIds string together select which articles the server
        // returns.
        EntityRequestHomeData entityRequestHomeData = new EntityRequestHomeData(sectionId, cateId, bookIds);
        String requestData = new Gson().toJson(entityRequestHomeData);

        ApiClient.getInstance()
                .postJson(ApiUrl.getBackupUrl("article/multi/"), requestData, new ApiCallback() {
                    @Override
                    public void onSuccess(String responseBody) {
                        if (homeView != null) {
                            homeView.showHomeData(new Gson().fromJson(responseBody, EntityResponseHomeData.class),
                                    null, false);
                        }
                    }

                    @Override
                    public void onServerError(String errorMessage) {
                        if (homeView != null) {
                            homeView.showHomeData(null, errorMessage, true);
                        }
                    }

                    @Override
                    public void onNetworkError(String errorMessage) {
                        if (homeView != null) {
                            homeView.showHomeData(null, errorMessage, true);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // This does not cancel requests already sent. Their callbacks still run, find homeView
        // null, and drop the result.
        homeView = null;
    }
}
