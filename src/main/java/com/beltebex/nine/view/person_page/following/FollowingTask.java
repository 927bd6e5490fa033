/*
 * Pairs a following fragment with a loaded response so the delivery can be scheduled as a
 * Runnable. When run, it passes that response to the fragment's onFollowingLoaded.
 */
package com.beltebex.nine.view.person_page.following;

import com.beltebex.nine.entity.person_page.EntityResponsePersonFollowing;

public final class FollowingTask implements Runnable {
    public final FollowingFragment fragment;
    public final EntityResponsePersonFollowing response;

    public FollowingTask(FollowingFragment followingFragment, EntityResponsePersonFollowing entityResponsePersonFollowing) {
        this.fragment = followingFragment;
        this.response = entityResponsePersonFollowing;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.fragment.onFollowingLoaded(this.response);
    }
}
