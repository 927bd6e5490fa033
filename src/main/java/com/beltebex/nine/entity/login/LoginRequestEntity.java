package com.beltebex.nine.entity.login;

import com.beltebex.nine.entity.base.BaseHttpRequestEntity;

/**
 * Request of the email login.
 */
public class LoginRequestEntity extends BaseHttpRequestEntity {
}
