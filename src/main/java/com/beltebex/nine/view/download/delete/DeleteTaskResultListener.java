/*
 * RxJava source of Boolean values. Each time an observer subscribes, its emitter is handed to the
 * delete screen's onDeleteResult, and that method decides what is emitted and when the stream
 * ends.
 */
package com.beltebex.nine.view.download.delete;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public final class DeleteTaskResultListener implements ObservableOnSubscribe<Boolean> {
    public final DeleteDownloadTaskActivity activity;

    public DeleteTaskResultListener(DeleteDownloadTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void subscribe(ObservableEmitter<Boolean> result) {
        activity.onDeleteResult(result);
    }
}
