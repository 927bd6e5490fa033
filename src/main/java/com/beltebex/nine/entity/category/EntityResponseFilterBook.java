package com.beltebex.nine.entity.category;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

import java.util.ArrayList;

/**
 * Answer to category/filter_books/: one page of the filtered category book list.
 */
public class EntityResponseFilterBook extends BaseHttpResponseEntity {
    private ArrayList<EntityFilterBookInfo> list;

    public ArrayList<EntityFilterBookInfo> getList() {
        return list;
    }
}
