package com.beltebex.nine.iap;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

import java.util.List;

/**
 * Answer to getPayment: the order the server issued for this purchase, and the VIP options on sale.
 */
public class EntityPayment extends BaseHttpResponseEntity {
    private String order_id;
    private List<Item> list;

    public String getOrder_id() {
        return order_id;
    }

    public List<Item> getList() {
        return list;
    }

    /** One VIP option: its product id (also the Google Play sku), name and price. */
    public static class Item {
        private String product_id;
        private String name;
        private String price;

        public String getProduct_id() {
            return product_id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }
    }
}
