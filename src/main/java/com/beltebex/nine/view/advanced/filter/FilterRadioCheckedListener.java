/*
 * Adapts RadioGroup.OnCheckedChangeListener to the static
 * ActivityAdvancedSearchFilter.onRadioGroupCheckedChanged, passing the captured activity, the
 * group and the new checked id.
 */
package com.beltebex.nine.view.advanced.filter;

import android.widget.RadioGroup;

public final class FilterRadioCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final ActivityAdvancedSearchFilter activity;

    public FilterRadioCheckedListener(ActivityAdvancedSearchFilter activityAdvancedSearchFilter) {
        this.activity = activityAdvancedSearchFilter;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId is the id of the checked button, or -1 when the group's selection is cleared.
        ActivityAdvancedSearchFilter.onRadioGroupCheckedChanged(this.activity, group, checkedId);
    }
}
