package com.beltebex.nine.view.advanced.result;

import android.view.View;

/**
 * Forwards view clicks to the static AdvancedResultHolder.onRetryClick, together with the holder
 * captured at construction and the clicked view.
 */
public final class ResultRetryClickListener implements View.OnClickListener {
    public final AdvancedResultHolder presenter;

    public ResultRetryClickListener(AdvancedResultHolder advancedResultHolder) {
        this.presenter = advancedResultHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AdvancedResultHolder.onRetryClick(this.presenter, view);
    }
}
