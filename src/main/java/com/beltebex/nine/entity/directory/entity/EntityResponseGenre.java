package com.beltebex.nine.entity.directory.entity;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

import java.util.ArrayList;

/**
 * Answer to book/category/: the status, alphabetic and genre sections; any of them may be null.
 */
public class EntityResponseGenre extends BaseHttpResponseEntity {

    private ArrayList<EntityStatus> status_list;
    private ArrayList<String> alphabetic;
    private ArrayList<EntityGenre> list;

    public ArrayList<String> getAlphabetic() {
        return alphabetic;
    }

    public ArrayList<EntityGenre> getList() {
        return list;
    }

    public ArrayList<EntityStatus> getStatus_list() {
        return status_list;
    }
}
