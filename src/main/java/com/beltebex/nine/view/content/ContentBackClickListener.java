/*
 * Forwards each click, together with the clicked view, to the activity's onBackClick; it holds no
 * other state.
 */
package com.beltebex.nine.view.content;

import android.view.View;

public final class ContentBackClickListener implements View.OnClickListener {
    public final ContentViewActivity activity;

    public ContentBackClickListener(ContentViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackClick(view);
    }
}
