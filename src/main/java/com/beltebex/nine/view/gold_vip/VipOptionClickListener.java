/*
 * Forwards each click to ActivityGoldVip.onVipOptionClick with the holder, view and activity fixed
 * at construction plus the clicked view; the holder is a mutable box, so every listener given it
 * sees its updates.
 */
package com.beltebex.nine.view.gold_vip;

import android.view.View;

import kotlin.jvm.internal.Ref;

public final class VipOptionClickListener implements View.OnClickListener {
    public final Ref.ObjectRef<View> state;
    public final View view;
    public final ActivityGoldVip activity;

    public VipOptionClickListener(Ref.ObjectRef<View> state, View view, ActivityGoldVip activity) {
        this.state = state;
        this.view = view;
        this.activity = activity;
    }

    @Override
    public final void onClick(View clickedView) {
        ActivityGoldVip.onVipOptionClick(state, view, activity, clickedView);
    }
}
