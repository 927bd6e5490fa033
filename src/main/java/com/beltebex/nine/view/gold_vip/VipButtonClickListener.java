/*
 * Forwards each click to ActivityGoldVip.onVipButtonClick, passing the shared view holder and
 * activity captured at construction, so that static handler can act on them.
 */
package com.beltebex.nine.view.gold_vip;

import android.view.View;

import kotlin.jvm.internal.Ref;

public final class VipButtonClickListener implements View.OnClickListener {
    public final Ref.ObjectRef<View> state;
    public final ActivityGoldVip activity;

    public VipButtonClickListener(Ref.ObjectRef<View> state, ActivityGoldVip activity) {
        this.state = state;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ActivityGoldVip.onVipButtonClick(state, activity, view);
    }
}
