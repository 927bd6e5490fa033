/*
 * Callback for a click on a filter view, given that view.
 */
package com.beltebex.nine.view.category;

import android.view.View;

interface CategoryFilterAdapterListener {
    void onFilterClick(View view);
}
