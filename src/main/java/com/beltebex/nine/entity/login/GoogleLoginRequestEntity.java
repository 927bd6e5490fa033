package com.beltebex.nine.entity.login;

import com.beltebex.nine.entity.base.BaseHttpRequestEntity;

/**
 * Request of the Google login: the id token Google sign-in handed over.
 */
public class GoogleLoginRequestEntity extends BaseHttpRequestEntity {

    private String id_token;

    public GoogleLoginRequestEntity(String id_token) {
        this.id_token = id_token;
    }
}
