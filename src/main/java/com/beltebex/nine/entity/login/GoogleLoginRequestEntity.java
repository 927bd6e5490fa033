package com.beltebex.nine.entity.login;

import com.beltebex.nine.entity.base.BaseHttpRequestEntity;

/**
 * Request of the Google login.
 */
public class GoogleLoginRequestEntity extends BaseHttpRequestEntity {
}
