package com.beltebex.nine.entity.setting;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

/**
 * Answer to a password change.
 */
public class ModifyPasswordResponseEntity extends BaseHttpResponseEntity {
}
