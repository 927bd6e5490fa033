package com.beltebex.nine.entity.buy;

import com.beltebex.nine.entity.base.BaseHttpRequestEntity;

/**
 * Request of sendOrder: a purchase for the server to verify.
 */
public class SendOrderToServiceEntity extends BaseHttpRequestEntity {
}
