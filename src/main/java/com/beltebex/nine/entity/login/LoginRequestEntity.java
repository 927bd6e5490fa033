package com.beltebex.nine.entity.login;

import com.beltebex.nine.entity.base.BaseHttpRequestEntity;

/**
 * Request of the email login: the email and the md5 of the password.
 */
public class LoginRequestEntity extends BaseHttpRequestEntity {

    private String email;
    private String password;

    public LoginRequestEntity(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
