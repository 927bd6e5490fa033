/*
 * Stateless singleton forwarding clicks to the static EliteClickHandler.onBackClick; use INSTANCE,
 * as the constructor is private.
 */
package com.beltebex.nine.view.book.elite;

import android.view.View;

public final class EliteBackClickListener implements View.OnClickListener {
    public static final EliteBackClickListener INSTANCE = new EliteBackClickListener();

    private EliteBackClickListener() {
    }

    @Override
    public final void onClick(View v) {
        EliteClickHandler.onBackClick(v);
    }
}
