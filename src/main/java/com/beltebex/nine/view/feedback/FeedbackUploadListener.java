package com.beltebex.nine.view.feedback;

import java.util.List;

import g.a.b.b.g_2;
import g.a.b.b.h_2;

/**
 * Keeps the picture list given at creation and passes it, with each result, to handleUpload.
 */
public final class FeedbackUploadListener implements h_2 {
    public final FeedbackActivity activity;
    public final List selectedPics;

    public FeedbackUploadListener(FeedbackActivity activity, List selectedPics) {
        this.activity = activity;
        this.selectedPics = selectedPics;
    }

    @Override
    public final void a(g_2 result) {
        activity.handleUpload(selectedPics, result);
    }
}
