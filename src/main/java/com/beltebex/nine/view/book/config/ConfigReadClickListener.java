/*
 * Routes clicks of the read button to one ConfigClickHandler's onReadClick, with the clicked view;
 * sibling listeners route follow and chapters.
 */
package com.beltebex.nine.view.book.config;

import android.view.View;

public final class ConfigReadClickListener implements View.OnClickListener {
    public final ConfigClickHandler handler;

    public ConfigReadClickListener(ConfigClickHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(View v) {
        this.handler.onReadClick(v);
    }
}
