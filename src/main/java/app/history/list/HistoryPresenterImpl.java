/*
 * Sends the history-page, clear-all and delete-by-chapter requests to the backend and reports each
 * outcome to a HistoryView. Every operation serializes a request entity with Gson and posts it
 * through the shared ApiClient to a path under ApiUrl.getBackupUrl. It then maps the three
 * callback outcomes onto the view's matching method. A network error passes null, the message and
 * true; a server error passes null, the message and false; success passes the parsed entity, null
 * and false. The constructor hands the presenter to the view, and onDestroy detaches the view so
 * that later callbacks do nothing.
 */
package app.history.list;

import app.network.ApiClient;
import app.network.ApiUrl;
import app.network.callback.ApiCallback;
import com.beltebex.nine.entity.base.BaseHttpRequestEntity;
import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.entity.history.HistoryDestroyRequestEntity;
import com.beltebex.nine.entity.history.HistoryRequestEntity;
import com.beltebex.nine.entity.history.HistoryResponseEntity;
import com.google.gson.Gson;

public class HistoryPresenterImpl implements HistoryPresenter {

    /**
     * Set in the constructor and cleared by onDestroy. Every callback checks it for null because
     * responses can arrive after the screen is gone.
     */
    private HistoryView view;

    HistoryPresenterImpl(HistoryView historyView) {
        this.view = historyView;
        // accept runs after the field is assigned, so a view that starts loading inside accept
        // still receives the results.
        historyView.accept(this);
    }

    private String buildClearRequest() {
        // Clearing sends only what a bare BaseHttpRequestEntity serializes to.
        BaseHttpRequestEntity baseHttpRequestEntity = new BaseHttpRequestEntity();
        return new Gson().toJson(baseHttpRequestEntity);
    }

    private String buildDestroyRequest(String chapterIds) {
        HistoryDestroyRequestEntity historyDestroyRequestEntity = new HistoryDestroyRequestEntity();
        // chapterIds goes out as one unchanged string, so its format is up to the caller and the
        // server.
        historyDestroyRequestEntity.setChapter_ids(chapterIds);
        return new Gson().toJson(historyDestroyRequestEntity);
    }

    private String buildLoadRequest(int page, int pageSize) {
        HistoryRequestEntity historyRequestEntity = new HistoryRequestEntity();
        // page and pageSize are sent as given, with no range check here.
        historyRequestEntity.setPage(page);
        historyRequestEntity.setPage_size(pageSize);
        return new Gson().toJson(historyRequestEntity);
    }

    @Override
    public void loadHistory(int page, int pageSize) {
        ApiClient.getInstance().postJson(ApiUrl.getBackupUrl("history/show/"), buildLoadRequest(page, pageSize), new ApiCallback() {
            @Override
            public void onNetworkError(String errorMessage) {
                if (HistoryPresenterImpl.this.view != null) {
                    HistoryPresenterImpl.this.view.onHistoryLoaded(null, errorMessage, true);
                }
            }

            @Override
            public void onServerError(String errorMessage) {
                if (HistoryPresenterImpl.this.view != null) {
                    HistoryPresenterImpl.this.view.onHistoryLoaded(null, errorMessage, false);
                }
            }

            @Override
            public void onSuccess(String responseBody) {
                // The body is parsed only while a view is attached, so a response that arrives
                // after onDestroy is discarded unparsed.
                if (HistoryPresenterImpl.this.view != null) {
                    HistoryResponseEntity historyResponseEntity = new Gson().fromJson(responseBody, HistoryResponseEntity.class);
                    HistoryPresenterImpl.this.view.onHistoryLoaded(historyResponseEntity, null, false);
                }
            }
        });
    }

    @Override
    public void clearHistory() {
        ApiClient.getInstance().postJson(ApiUrl.getBackupUrl("history/clear/"), buildClearRequest(), new ApiCallback() {
            @Override
            public void onNetworkError(String errorMessage) {
                if (HistoryPresenterImpl.this.view != null) {
                    HistoryPresenterImpl.this.view.onHistoryCleared(null, errorMessage, true);
                }
            }

            @Override
            public void onServerError(String errorMessage) {
                if (HistoryPresenterImpl.this.view != null) {
                    HistoryPresenterImpl.this.view.onHistoryCleared(null, errorMessage, false);
                }
            }

            @Override
            public void onSuccess(String responseBody) {
                if (HistoryPresenterImpl.this.view != null) {
                    // The clear response is parsed as HistoryResponseEntity and handed on through
                    // its BaseHttpResponseEntity type. destroyHistory instead parses directly into
                    // BaseHttpResponseEntity.
                    BaseHttpResponseEntity baseHttpResponseEntity = new Gson().fromJson(responseBody, HistoryResponseEntity.class);
                    HistoryPresenterImpl.this.view.onHistoryCleared(baseHttpResponseEntity, null, false);
                }
            }
        });
    }

    @Override
    public void destroyHistory(String chapterIds) {
        ApiClient.getInstance().postJson(ApiUrl.getBackupUrl("history/destroy/"), buildDestroyRequest(chapterIds), new ApiCallback() {
            @Override
            public void onNetworkError(String errorMessage) {
                if (HistoryPresenterImpl.this.view != null) {
                    HistoryPresenterImpl.this.view.onHistoryDestroyed(null, errorMessage, true);
                }
            }

            @Override
            public void onServerError(String errorMessage) {
                if (HistoryPresenterImpl.this.view != null) {
                    HistoryPresenterImpl.this.view.onHistoryDestroyed(null, errorMessage, false);
                }
            }

            @Override
            public void onSuccess(String responseBody) {
                if (HistoryPresenterImpl.this.view != null) {
                    BaseHttpResponseEntity baseHttpResponseEntity = new Gson().fromJson(responseBody, BaseHttpResponseEntity.class);
                    HistoryPresenterImpl.this.view.onHistoryDestroyed(baseHttpResponseEntity, null, false);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Nothing here cancels pending requests. Their callbacks find the null view and return.
        this.view = null;
    }
}
