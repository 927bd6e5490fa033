/*
 * Listener for a picture's delete button that forwards the clicked view to the adapter. The tag of
 * that view holds the picture's file.
 */
package com.beltebex.nine.view.feedback;

import android.view.View;

public final class FeedbackDeletePicClickListener implements View.OnClickListener {
    public final FeedbackPicAdapter adapter;

    public FeedbackDeletePicClickListener(FeedbackPicAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        adapter.onDeletePicClick(v);
    }
}
