package com.beltebex.nine.entity.common;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

/**
 * Answer to login, register and the Google/Facebook logins.
 */
public class LoginResponseEntity extends BaseHttpResponseEntity {
}
