package com.beltebex.nine.iap;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

/**
 * Answer to getPayment.
 */
public class EntityPayment extends BaseHttpResponseEntity {
}
