/*
 * Click listener that passes every clicked view to handleClick on the adapter it was built with.
 */
package com.beltebex.nine.view.download.delete;

import android.view.View;

public final class DeleteTaskClickListener implements View.OnClickListener {
    public final DeleteTaskListAdapter handler;

    public DeleteTaskClickListener(DeleteTaskListAdapter handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(View v) {
        handler.handleClick(v);
    }
}
