/*
 * Presenter contract: load one person's info by id, then release on destroy.
 */
package com.beltebex.nine.view.person_page;

interface PersonPagePresenter {
    void loadPersonInfo(String personId);
    void onDestroy();
}
