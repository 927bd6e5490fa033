/*
 * Forwards each click to the static ActivityRead.onReadClick, along with the activity captured in
 * the constructor and the clicked view.
 */
package com.beltebex.nine.view.content.zoomable;

import android.view.View;

public final class ReadClickListener implements View.OnClickListener {
    public final ActivityRead activity;

    public ReadClickListener(ActivityRead activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ActivityRead.onReadClick(this.activity, v);
    }
}
