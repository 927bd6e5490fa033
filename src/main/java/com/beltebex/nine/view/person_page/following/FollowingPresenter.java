package com.beltebex.nine.view.person_page.following;

/**
 * Requests the followed list for a person. onDestroy detaches the view.
 */
interface FollowingPresenter {
    void follow(String personId, String lastId, int requestType, int sort);
    void onDestroy();
}
