/*
 * View contract that receives its presenter and gets the following list, or a null entity with
 * errorMsg when error is true.
 */
package com.beltebex.nine.view.person_page.following;

import com.beltebex.nine.base.ValueCallback;
import com.beltebex.nine.entity.person_page.EntityResponsePersonFollowing;

interface FollowingView extends ValueCallback<FollowingPresenter> {
    void showFollowing(EntityResponsePersonFollowing entity, String errorMsg, boolean error);
}
