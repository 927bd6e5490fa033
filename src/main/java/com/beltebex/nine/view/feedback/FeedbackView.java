/*
 * Contract for the feedback screen: it takes its presenter through accept, then receives the
 * picture-save reply and the submission reply. Each reply is either a parsed entity or an error
 * flagged as coming from the network or the server.
 */
package com.beltebex.nine.view.feedback;

import com.beltebex.nine.base.ValueCallback;
import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.entity.feedback.FeedbackSavePicResponseEntity;

interface FeedbackView extends ValueCallback<FeedbackPresenter> {
    void showSavePicResult(FeedbackSavePicResponseEntity result, String error, boolean isNetworkError);

    void showFeedbackResult(BaseHttpResponseEntity result, String error, boolean isNetworkError);
}
