package com.beltebex.nine.view.category_love;

import android.view.View;

/**
 * Row clicks of the category-love list: a book row (its tag is the book id) and the reload row.
 */
interface CategoryLoveListener {
    void onItemClick(View view);

    void onRetryClick(View view);
}
