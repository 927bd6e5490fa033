package com.beltebex.nine.view.book.config;

import android.view.View;

/**
 * The three buttons of the book page's chapter part: follow, chapter list, read.
 */
public interface ConfigClickHandler {

    void onFollowClick(View v);

    void onChaptersClick(View v);

    void onReadClick(View v);
}
