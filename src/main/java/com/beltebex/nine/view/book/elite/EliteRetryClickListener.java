/*
 * Forwards clicks to the captured EliteClickHandler's onRetryClick, passing along the clicked View
 * unchanged.
 */
package com.beltebex.nine.view.book.elite;

import android.view.View;

public final class EliteRetryClickListener implements View.OnClickListener {
    public final EliteClickHandler handler;

    public EliteRetryClickListener(EliteClickHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(View v) {
        this.handler.onRetryClick(v);
    }
}
