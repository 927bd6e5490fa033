/*
 * Hands each click to ActivityGoldVip.onCloseClick, passing the activity captured at construction
 * with the clicked view.
 */
package com.beltebex.nine.view.gold_vip;

import android.view.View;

public final class VipCloseClickListener implements View.OnClickListener {
    public final ActivityGoldVip activity;

    public VipCloseClickListener(ActivityGoldVip activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) { ActivityGoldVip.onCloseClick(activity, view); }
}
