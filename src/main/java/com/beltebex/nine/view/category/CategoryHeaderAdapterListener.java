/*
 * Callback for a click on a header view, given that view.
 */
package com.beltebex.nine.view.category;

import android.view.View;

interface CategoryHeaderAdapterListener {
    void onHeaderClick(View view);
}
