/*
 * Sends bookshelf requests as JSON bodies serialized with Gson and posted through ApiClient to
 * paths from ApiUrl.getBackupUrl: load the shelf, load a random pick, pin, unpin and unfollow.
 * Each public method builds an anonymous ApiCallback that passes a network error, a server error
 * or a parsed success to one matching method on the BookshelfCallback view, as (response, error,
 * isNetworkError). The view receives this presenter through accept in the constructor. After
 * onDestroy clears the view, results that arrive later are dropped, because every callback checks
 * the view for null before using it.
 */
package app.bookshelf.follow;

import com.beltebex.nine.entity.base.BaseHttpRequestEntity;
import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.entity.bookshelf.BookshelfRequestEntity;
import com.beltebex.nine.entity.bookshelf.BookshelfResponseEntity;
import com.beltebex.nine.entity.bookshelf.BookshelfUnFollowRequestEntity;
import com.beltebex.nine.entity.bookshelf.SurpriseEntity;
import com.beltebex.nine.entity.bookshelf.TopRequestEntity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import app.network.ApiClient;
import app.network.ApiUrl;
import app.network.callback.ApiCallback;

public class FollowPresenter implements BookshelfPresenter {
    /**
     * Set once in the constructor and set to null by onDestroy. Callbacks read it when they fire,
     * not when the request is sent.
     */
    private BookshelfCallback view;

    /**
     * accept is called on the view before any null check, so the view passed here must not be
     * null.
     */
    FollowPresenter(BookshelfCallback view) {
        this.view = view;
        view.accept(this);
    }

    /**
     * Body for follow/show/: the check_time field holds the caller's checkTime unchanged.
     */
    private String buildShowRequest(String checkTime) {
        BookshelfRequestEntity requestEntity = new BookshelfRequestEntity();
        requestEntity.setCheck_time(checkTime);
        return new Gson().toJson(requestEntity);
    }

    /**
     * Body with only the fields a fresh BaseHttpRequestEntity carries; loadSurprise posts it.
     */
    private String buildBaseRequest() {
        BaseHttpRequestEntity requestEntity = new BaseHttpRequestEntity();
        return new Gson().toJson(requestEntity);
    }

    /**
     * setTop and cancelTop both use this; top goes into the set_top field and bookId into book_id.
     */
    private String buildTopRequest(String bookId, String top) {
        TopRequestEntity requestEntity = new TopRequestEntity();
        requestEntity.setBook_id(bookId);
        requestEntity.setSet_top(top);
        return new Gson().toJson(requestEntity);
    }

    /**
     * The single bookId is written into the book_ids field as given.
     */
    private String buildUnFollowRequest(String bookId) {
        BookshelfUnFollowRequestEntity requestEntity = new BookshelfUnFollowRequestEntity();
        requestEntity.setBook_ids(bookId);
        return new Gson().toJson(requestEntity);
    }


    /**
     * Posts an unfollow of bookId to follow/destroy/ and reports the result through
     * onDeleteResponse. The boolean argument is true only for a network error.
     */
    @Override
    public void unfollow(String bookId) {
        ApiCallback callback = new ApiCallback() {
            @Override
            public void onNetworkError(String error) {
                if (view != null) {
                    view.onDeleteResponse(null, error, true);
                }
            }

            @Override
            public void onServerError(String serverError) {
                if (view != null) {
                    view.onDeleteResponse(null, serverError, false);
                }
            }

            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    Gson gson = new Gson();
                    BaseHttpResponseEntity response = gson.fromJson(result, BaseHttpResponseEntity.class);
                    view.onDeleteResponse(response, null, false);
                }
            }
        };
        ApiClient
                .getInstance()
                .postJson(ApiUrl.getBackupUrl("follow/destroy/"), buildUnFollowRequest(bookId), callback);
    }

    /**
     * Posts bookId and top to follow/cancel_top/ and reports the result through onCancelTopResponse.
     */
    @Override
    public void cancelTop(String bookId, String top) {
        ApiCallback callback = new ApiCallback() {
            @Override
            public void onNetworkError(String error) {
                if (view != null) {
                    view.onCancelTopResponse(null, error, true);
                }
            }

            @Override
            public void onServerError(String serverError) {
                if (view != null) {
                    view.onCancelTopResponse(null, serverError, false);
                }
            }

            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    Gson gson = new Gson();
                    BaseHttpResponseEntity response = gson.fromJson(result, BaseHttpResponseEntity.class);
                    view.onCancelTopResponse(response, null, false);
                }
            }
        };
        ApiClient
                .getInstance()
                .postJson(ApiUrl.getBackupUrl("follow/cancel_top/"), buildTopRequest(bookId, top), callback);
    }

    /**
     * Sends the same request body as the method above, but to follow/set_top/, and reports the
     * result through onSetTopResponse.
     */
    @Override
    public void setTop(String bookId, String top) {
        ApiCallback callback = new ApiCallback() {
            @Override
            public void onNetworkError(String error) {
                if (view != null) {
                    view.onSetTopResponse(null, error, true);
                }
            }

            @Override
            public void onServerError(String serverError) {
                if (view != null) {
                    view.onSetTopResponse(null, serverError, false);
                }
            }

            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    Gson gson = new Gson();
                    BaseHttpResponseEntity response = gson.fromJson(result, BaseHttpResponseEntity.class);
                    view.onSetTopResponse(response, null, false);
                }
            }
        };
        ApiClient
                .getInstance()
                .postJson(ApiUrl.getBackupUrl("follow/set_top/"), buildTopRequest(bookId, top), callback);
    }

    /**
     * Posts the base body to elite/random/ and gives the parsed SurpriseEntity to
     * onSurpriseLoaded. The last argument is true only for a network error.
     */
    @Override
    public void loadSurprise() {
        ApiCallback callback = new ApiCallback() {
            @Override
            public void onNetworkError(String error) {
                if (view != null) {
                    view.onSurpriseLoaded(null, error, true);
                }
            }

            @Override
            public void onServerError(String serverError) {
                if (view != null) {
                    view.onSurpriseLoaded(null, serverError, false);
                }
            }

            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    Gson gson = new Gson();
                    SurpriseEntity response = gson.fromJson(result, SurpriseEntity.class);
                    view.onSurpriseLoaded(response, null, false);
                }
            }
        };
        ApiClient
                .getInstance()
                .postJson(ApiUrl.getBackupUrl("elite/random/"), buildBaseRequest(), callback);
    }

    /**
     * Posts checkTime to follow/show/. Unlike the other methods here, both network errors and
     * server errors reach onBookshelfLoaded with the flag set to true.
     */
    @Override
    public void loadBookshelf(String checkTime) {
        ApiCallback callback = new ApiCallback() {
            @Override
            public void onNetworkError(String error) {
                if (view != null) {
                    view.onBookshelfLoaded(null, error, true);
                }
            }

            @Override
            public void onServerError(String serverError) {
                if (view != null) {
                    view.onBookshelfLoaded(null, serverError, true);
                }
            }

            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    // If Gson throws on a malformed body, the raw body is logged to Crashlytics.
                    // The view then gets a null response, an empty error string and the flag set
                    // to true.
                    try {
                        Gson gson = new Gson();
                        BookshelfResponseEntity response = gson.fromJson(result, BookshelfResponseEntity.class);
                        view.onBookshelfLoaded(response, null, false);
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().log(result);
                        view.onBookshelfLoaded(null, "", true);
                    }
                }
            }
        };
        ApiClient
                .getInstance()
                .postJson(ApiUrl.getBackupUrl("follow/show/"), buildShowRequest(checkTime), callback);
    }

    /**
     * Requests already posted are not cancelled; their callbacks simply find the view null and do
     * nothing.
     */
    @Override
    public void onDestroy() {
        view = null;
    }
}
