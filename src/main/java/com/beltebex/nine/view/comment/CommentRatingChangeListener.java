/*
 * Forwards every rating bar change, with the bar, the new rating and the flag, unchanged to the
 * activity's onRatingBarChanged; no rating logic lives here.
 */
package com.beltebex.nine.view.comment;

import android.widget.RatingBar;

public final class CommentRatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final CommentActivity activity;

    public CommentRatingChangeListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean changed) {
        this.activity.onRatingBarChanged(ratingBar, rating, changed);
    }
}
