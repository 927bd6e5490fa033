package com.beltebex.nine.entity.category;

/**
 * One choice of a category filter: key is sent, desc is shown.
 */
public class EntityFilterItem {

    private String key;
    private String desc;

    public String getDesc() {
        return desc;
    }

    public String getKey() {
        return key;
    }
}
