package com.beltebex.nine.entity.ad;

import com.beltebex.nine.entity.base.BaseHttpRequestEntity;

/**
 * Reports a click on an ad: the ad network/format code and the ad unit id.
 */
public class EntityAdClickEvent extends BaseHttpRequestEntity {

    private String type;
    private String unit_id;

    public EntityAdClickEvent(String type, String unit_id) {
        this.type = type;
        this.unit_id = unit_id;
    }
}
