/*
 * Relays each checked-state change to the activity's onSwitchCheckedChanged, passing buttonView so
 * one listener can serve several controls and the activity can tell which one changed.
 */
package com.beltebex.nine.view.setting;

import android.widget.CompoundButton;

public final class SettingCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final SettingActivity activity;

    public SettingCheckedChangeListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.onSwitchCheckedChanged(buttonView, isChecked);
    }
}
