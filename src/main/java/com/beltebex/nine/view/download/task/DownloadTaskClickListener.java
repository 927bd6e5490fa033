/*
 * Shared, stateless click listener that sends each clicked view to the static onItemClick of the
 * task list adapter.
 */
package com.beltebex.nine.view.download.task;

import android.view.View;

public final class DownloadTaskClickListener implements View.OnClickListener {
    public static final DownloadTaskClickListener INSTANCE = new DownloadTaskClickListener();

    private DownloadTaskClickListener() {}

    @Override
    public final void onClick(View v) {
        DownloadTaskListAdapter.onItemClick(v);
    }
}
