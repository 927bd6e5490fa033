/*
 * Passes the toggled button and its new checked state to onGenreCheckedChanged on the
 * GenrePresenter given at construction.
 */
package com.beltebex.nine.view.category_set;

import android.widget.CompoundButton;

public final class GenreCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final GenrePresenter presenter;

    public GenreCheckedChangeListener(GenrePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.presenter.onGenreCheckedChanged(compoundButton, isChecked);
    }
}
