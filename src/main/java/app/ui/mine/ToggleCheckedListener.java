package app.ui.mine;

import android.widget.CompoundButton;

/**
 * Forwards every checked change, with its new state, to MineFragment.onNightModeSwitch for the
 * fragment held in target.
 */
public final class ToggleCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final MineFragment target;

    public ToggleCheckedListener(MineFragment target) {
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        MineFragment.onNightModeSwitch(target, compoundButton, isChecked);
    }
}
