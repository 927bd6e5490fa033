/*
 * Stateless singleton forwarding clicks to the static EliteClickHandler.onTagsClick; use INSTANCE,
 * as the constructor is private.
 */
package com.beltebex.nine.view.book.elite;

import android.view.View;

public final class EliteTagsClickListener implements View.OnClickListener {
    public static final EliteTagsClickListener INSTANCE = new EliteTagsClickListener();

    private EliteTagsClickListener() {
    }

    @Override
    public final void onClick(View v) {
        EliteClickHandler.onTagsClick(v);
    }
}
