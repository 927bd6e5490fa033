/*
 * Callback for a click on a genre tag, given the tag view.
 */
package com.beltebex.nine.view.category;

import android.view.View;

interface CategoryTagAdapterListener {
    void onTagClick(View view);
}
