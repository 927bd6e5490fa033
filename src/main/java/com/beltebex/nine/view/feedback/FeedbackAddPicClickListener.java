/*
 * Listener for the add-picture item that forwards each click to the adapter it was created for.
 */
package com.beltebex.nine.view.feedback;

import android.view.View;

public final class FeedbackAddPicClickListener implements View.OnClickListener {
    public final FeedbackPicAdapter adapter;

    public FeedbackAddPicClickListener(FeedbackPicAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        adapter.onAddPicClick(v);
    }
}
