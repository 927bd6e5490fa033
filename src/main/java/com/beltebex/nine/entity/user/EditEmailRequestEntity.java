/*
 * Holds the new email address, set once through the constructor; there is no setter to change it
 * later.
 */
package com.beltebex.nine.entity.user;

import com.beltebex.nine.entity.base.BaseHttpRequestEntity;

/**
 * Request of users/update_email/.
 */
public class EditEmailRequestEntity extends BaseHttpRequestEntity {

    private String email;

    public EditEmailRequestEntity(String email) {
        this.email = email;
    }
}
