/*
 * Carries just the user name to test for registration, fixed by the constructor; the class has no
 * getters or setters.
 */
package com.beltebex.nine.entity.register;

import com.beltebex.nine.entity.base.BaseHttpRequestEntity;

/**
 * Request of register/check_user_name/.
 */
public class RegisterCheckUsernameRequestEntity extends BaseHttpRequestEntity {

    private String user_name;

    public RegisterCheckUsernameRequestEntity(String user_name) {
        this.user_name = user_name;
    }
}
