/*
 * Forwards each click to the static ActivityRead.onControlClick, along with the activity captured
 * in the constructor and the clicked view.
 */
package com.beltebex.nine.view.content.zoomable;

import android.view.View;

public final class ReadControlClickListener implements View.OnClickListener {
    public final ActivityRead activity;

    public ReadControlClickListener(ActivityRead activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ActivityRead.onControlClick(this.activity, v);
    }
}
