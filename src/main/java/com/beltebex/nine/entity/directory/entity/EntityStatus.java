package com.beltebex.nine.entity.directory.entity;

/**
 * A book status to browse by: key is sent, desc is shown.
 */
public class EntityStatus {

    private String key;
    private String desc;

    public String getDesc() {
        return desc;
    }

    public String getKey() {
        return key;
    }
}
