/*
 * Receives the presenter through accept, plus the results of load, destroy and clear. Each result
 * has either a parsed response with a null message, or a null response with error text.
 */
package app.history.list;

import com.beltebex.nine.base.ValueCallback;
import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.entity.history.HistoryResponseEntity;

interface HistoryView extends ValueCallback<HistoryPresenter> {

    void onHistoryLoaded(HistoryResponseEntity historyResponseEntity, String serverMessage, boolean networkError);

    void onHistoryDestroyed(BaseHttpResponseEntity baseHttpResponseEntity, String serverMessage, boolean networkError);

    void onHistoryCleared(BaseHttpResponseEntity baseHttpResponseEntity, String serverMessage, boolean networkError);

}
