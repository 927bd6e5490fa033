/*
 * An RxJava consumer that casts each emitted value to Boolean and hands it, with its activity, to
 * a static handler.
 */
package com.beltebex.nine.view.user;

import io.reactivex.rxjava3.functions.Consumer;

/** Forwards the emitted value to ActivityUserInfo. */
public final class UserInfoConsumer implements Consumer<Object> {
    public final ActivityUserInfo userInfoActivity;

    public UserInfoConsumer(ActivityUserInfo userInfoActivity) {
        this.userInfoActivity = userInfoActivity;
    }

    @Override
    public final void accept(Object copied) {
        // A non-Boolean emission throws ClassCastException here.
        ActivityUserInfo.handleBooleanResult(this.userInfoActivity, (Boolean) copied);
    }
}
