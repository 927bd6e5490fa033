package com.beltebex.nine.entity.user;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

/**
 * Answer to users/upload_head/.
 */
public class ModifyHeadPortraitResponseEntity extends BaseHttpResponseEntity {
}
