/*
 * View contract that receives its CategoryLoveActions through ValueCallback, and gets book results
 * or an error message.
 */
package com.beltebex.nine.view.category_love;

import com.beltebex.nine.base.ValueCallback;
import com.beltebex.nine.entity.common.BookListEntity;

interface CategoryLoveListView extends ValueCallback<CategoryLoveActions> {
    void showBooks(BookListEntity bookListEntity, String errorMessage, boolean isError);
}
