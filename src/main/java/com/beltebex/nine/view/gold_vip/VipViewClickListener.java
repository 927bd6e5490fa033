package com.beltebex.nine.view.gold_vip;

import android.view.View;

import kotlin.v.d.s;

/**
 * Passes the view captured at creation alongside the clicked view, so the handler receives both.
 */
public final class VipViewClickListener implements View.OnClickListener {
    public final s state;
    public final View view;
    public final ActivityGoldVip activity;

    public VipViewClickListener(s state, View view, ActivityGoldVip activity) {
        this.state = state;
        this.view = view;
        this.activity = activity;
    }

    @Override
    public final void onClick(View clickedView) {
        ActivityGoldVip.onVipViewClick(state, view, activity, clickedView);
    }
}
