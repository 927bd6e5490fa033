/*
 * Forwards view clicks to the static AdvancedResultHolder.onBackClick, together with the holder
 * captured at construction and the clicked view.
 */
package com.beltebex.nine.view.advanced.result;

import android.view.View;

public final class ResultBackClickListener implements View.OnClickListener {
    public final AdvancedResultHolder presenter;

    public ResultBackClickListener(AdvancedResultHolder advancedResultHolder) {
        this.presenter = advancedResultHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AdvancedResultHolder.onBackClick(this.presenter, view);
    }
}
