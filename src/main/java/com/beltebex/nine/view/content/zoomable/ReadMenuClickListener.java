/*
 * Forwards each click to the static ActivityRead.onMenuClick, along with the activity captured in
 * the constructor and the clicked view.
 */
package com.beltebex.nine.view.content.zoomable;

import android.view.View;

public final class ReadMenuClickListener implements View.OnClickListener {
    public final ActivityRead activity;

    public ReadMenuClickListener(ActivityRead activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ActivityRead.onMenuClick(this.activity, v);
    }
}
