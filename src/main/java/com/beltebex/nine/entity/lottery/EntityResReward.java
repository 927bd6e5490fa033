package com.beltebex.nine.entity.lottery;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

import java.util.List;

/**
 * Answer to public/reward/: the prizes of the lottery wheel, in wheel order.
 */
public class EntityResReward extends BaseHttpResponseEntity {

    private List<EntityReward> list;

    public List<EntityReward> getList() {
        return list;
    }
}
