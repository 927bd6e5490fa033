package com.beltebex.nine.entity.login;

import com.beltebex.nine.entity.base.BaseHttpRequestEntity;

/**
 * Request of the Facebook login: the access token Facebook login handed over.
 */
public class FacebookLoginRequestEntity extends BaseHttpRequestEntity {

    private String access_token;

    public FacebookLoginRequestEntity(String access_token) {
        this.access_token = access_token;
    }
}
