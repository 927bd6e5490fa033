package com.beltebex.nine.view.book.config;

import android.view.View;

/**
 * The three buttons of the book page's chapter part: follow, chapter list, read.
 */
public interface ConfigClickHandler {

    void onPrimaryClick(View v);

    void onSecondClick(View v);

    void onThirdClick(View v);
}
