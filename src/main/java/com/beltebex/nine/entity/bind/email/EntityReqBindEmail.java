package com.beltebex.nine.entity.bind.email;

import com.beltebex.nine.entity.base.BaseHttpRequestEntity;

/**
 * Request of users/update_email_pwd/: the email and the md5 of the password.
 */
public class EntityReqBindEmail extends BaseHttpRequestEntity {

    private String email;
    private String password;

    public EntityReqBindEmail(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
