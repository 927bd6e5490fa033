package com.beltebex.nine.entity.buy;

import com.beltebex.nine.entity.base.BaseHttpRequestEntity;

/**
 * Request of sendOrder: a payment for the server to check against the order it issued. pay_type is
 * "google_play" (pay_token = the purchase token) or "paypal" (pay_token = PayPal's payment id).
 */
public class SendOrderToServiceEntity extends BaseHttpRequestEntity {
    private String order_id;
    private String product_id;
    private String pay_type;
    private String pay_token;

    public SendOrderToServiceEntity(String order_id, String product_id, String pay_type, String pay_token) {
        this.order_id = order_id;
        this.product_id = product_id;
        this.pay_type = pay_type;
        this.pay_token = pay_token;
    }
}
