/*
 * Stateless singleton forwarding clicks to the static EliteClickHandler.onMoreClick; use INSTANCE,
 * as the constructor is private.
 */
package com.beltebex.nine.view.book.elite;

import android.view.View;

public final class EliteMoreClickListener implements View.OnClickListener {
    public static final EliteMoreClickListener INSTANCE = new EliteMoreClickListener();

    private EliteMoreClickListener() {
    }

    @Override
    public final void onClick(View v) {
        EliteClickHandler.onMoreClick(v);
    }
}
