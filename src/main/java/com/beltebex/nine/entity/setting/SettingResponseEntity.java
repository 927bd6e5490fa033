package com.beltebex.nine.entity.setting;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

/**
 * The user's settings: following_privacy "1" hides the followed books from other users.
 */
public class SettingResponseEntity extends BaseHttpResponseEntity {
    private String following_privacy;

    public String getFollowing_privacy() {
        return following_privacy;
    }
}
