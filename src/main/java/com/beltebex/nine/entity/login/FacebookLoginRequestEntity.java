package com.beltebex.nine.entity.login;

import com.beltebex.nine.entity.base.BaseHttpRequestEntity;

/**
 * Request of the Facebook login.
 */
public class FacebookLoginRequestEntity extends BaseHttpRequestEntity {
}
