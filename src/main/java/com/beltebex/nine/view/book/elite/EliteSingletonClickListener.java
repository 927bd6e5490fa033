/*
 * Stateless singleton forwarding clicks to the static EliteClickHandler.onSingletonClick; use
 * INSTANCE, as the constructor is private.
 */
package com.beltebex.nine.view.book.elite;

import android.view.View;

public final class EliteSingletonClickListener implements View.OnClickListener {
    public static final EliteSingletonClickListener INSTANCE = new EliteSingletonClickListener();

    private EliteSingletonClickListener() {
    }

    @Override
    public final void onClick(View v) {
        EliteClickHandler.onSingletonClick(v);
    }
}
