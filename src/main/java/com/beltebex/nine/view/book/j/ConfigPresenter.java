package com.beltebex.nine.view.book.j;

/**
 * Operations the config view calls on its presenter.
 */
interface ConfigPresenter {

    void showError(String errorMessage);

    void onDialogDismiss();

}
