/*
 * View contract for the genre screen. It receives GenreActions through ValueCallback, and gets the
 * loaded genres and the save outcome, each with an error message and an error flag.
 */
package com.beltebex.nine.view.category_set;

import com.beltebex.nine.base.ValueCallback;
import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.entity.category_set.EntityResponseGenre;

interface GenreListView extends ValueCallback<GenreActions> {
    void showSaveResult(BaseHttpResponseEntity baseHttpResponseEntity, String errorMessage, boolean isError);

    void showGenres(EntityResponseGenre entityResponseGenre, String errorMessage, boolean isError);
}
