/*
 * Passes every clicked view to the onRetryClick method of the GenrePresenter given at
 * construction.
 */
package com.beltebex.nine.view.category_set;

import android.view.View;

public final class GenreRetryClickListener implements View.OnClickListener {
    public final GenrePresenter presenter;

    public GenreRetryClickListener(GenrePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        this.presenter.onRetryClick(view);
    }
}
