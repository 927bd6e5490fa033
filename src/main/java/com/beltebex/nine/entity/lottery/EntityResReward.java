package com.beltebex.nine.entity.lottery;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

/**
 * Answer to public/reward/.
 */
public class EntityResReward extends BaseHttpResponseEntity {
}
