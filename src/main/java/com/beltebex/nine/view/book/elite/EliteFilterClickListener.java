/*
 * Stateless singleton forwarding clicks to the static EliteClickHandler.onFilterClick; use
 * INSTANCE, as the constructor is private.
 */
package com.beltebex.nine.view.book.elite;

import android.view.View;

public final class EliteFilterClickListener implements View.OnClickListener {
    public static final EliteFilterClickListener INSTANCE = new EliteFilterClickListener();

    private EliteFilterClickListener() {
    }

    @Override
    public final void onClick(View v) {
        EliteClickHandler.onFilterClick(v);
    }
}
