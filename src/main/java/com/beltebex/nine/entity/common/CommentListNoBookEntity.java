/*
 * Answer carrying comments without their book; the list stays null unless the answer fills it, so
 * check it first.
 */
package com.beltebex.nine.entity.common;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

import java.util.ArrayList;

public class CommentListNoBookEntity extends BaseHttpResponseEntity {

    private ArrayList<CommentNoBookEntity> list;

    public ArrayList<CommentNoBookEntity> getList() {
        return list;
    }
}
