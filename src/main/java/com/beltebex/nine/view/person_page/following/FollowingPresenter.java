/*
 * Presenter contract for loading a person's following list, paged by lastId, plus teardown.
 */
package com.beltebex.nine.view.person_page.following;

interface FollowingPresenter {
    void loadFollowing(String personId, String lastId, int requestType, int sort);
    void onDestroy();
}
