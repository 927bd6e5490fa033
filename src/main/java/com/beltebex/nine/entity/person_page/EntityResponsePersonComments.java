/*
 * Holds the parsed list of CommentEntity items for the page asked for; getList returns that list
 * directly and may return null.
 */
package com.beltebex.nine.entity.person_page;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.entity.common.CommentEntity;

import java.util.ArrayList;

/**
 * Answer to a user's comments.
 */
public class EntityResponsePersonComments extends BaseHttpResponseEntity {

    private ArrayList<CommentEntity> list;

    public ArrayList<CommentEntity> getList() {
        return list;
    }
}
