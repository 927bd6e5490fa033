/*
 * Carries one page of history entries; getList returns the stored list itself, which is null if
 * the answer had no list.
 */
package com.beltebex.nine.entity.history;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

import java.util.ArrayList;

/**
 * Answer to history/show/.
 */
public class HistoryResponseEntity extends BaseHttpResponseEntity {

    private ArrayList<HistoryEntity> list;

    public ArrayList<HistoryEntity> getList() {
        return list;
    }
}
