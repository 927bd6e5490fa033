package com.beltebex.nine.view.download.delete;

import g.a.b.b.g_2;
import g.a.b.b.h_2;

/**
 * Hands each result it receives to the activity's onDeleteResult.
 */
public final class DeleteTaskResultListener implements h_2 {
    public final DeleteDownloadTaskActivity activity;

    public DeleteTaskResultListener(DeleteDownloadTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(g_2 result) {
        activity.onDeleteResult(result);
    }
}
