package com.beltebex.nine.entity.setting;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

/**
 * Answer to a notification settings change.
 */
public class ModifyNotifyResponseEntity extends BaseHttpResponseEntity {
}
