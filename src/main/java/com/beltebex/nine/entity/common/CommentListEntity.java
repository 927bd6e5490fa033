/*
 * Answer carrying book comments, each with its book; the list stays null unless the answer fills
 * it.
 */
package com.beltebex.nine.entity.common;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

import java.util.ArrayList;

public class CommentListEntity extends BaseHttpResponseEntity {

    private ArrayList<CommentEntity> list;

    public ArrayList<CommentEntity> getList() {
        return list;
    }
}
