/*
 * Carries just the email to test for registration, fixed by the constructor; the class has no
 * getters or setters.
 */
package com.beltebex.nine.entity.register;

import com.beltebex.nine.entity.base.BaseHttpRequestEntity;

/**
 * Request of register/check_email/.
 */
public class RegisterCheckEmailRequestEntity extends BaseHttpRequestEntity {

    private String email;

    public RegisterCheckEmailRequestEntity(String email) {
        this.email = email;
    }
}
