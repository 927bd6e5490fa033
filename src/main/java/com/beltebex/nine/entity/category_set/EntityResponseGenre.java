/*
 * Response body listing genres, adding a category_love string, an include_novel flag and the genre
 * list to whatever BaseHttpResponseEntity holds.
 */
package com.beltebex.nine.entity.category_set;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

import java.util.ArrayList;

public class EntityResponseGenre extends BaseHttpResponseEntity {

    private String category_love;
    private int include_novel;
    private ArrayList<EntityGenre> all_category;

    public String getCategory_love() {
        return category_love;
    }

    public int getInclude_novel() {
        return include_novel;
    }

    /**
     * The accessor pair is named getList/setList but reads and writes all_category. It returns the
     * stored list itself, which is null until it has been set.
     */
    public ArrayList<EntityGenre> getList() {
        return all_category;
    }

    public void setCategory_love(String category_love) {
        this.category_love = category_love;
    }

    public void setInclude_novel(int include_novel) {
        this.include_novel = include_novel;
    }

    public void setList(ArrayList<EntityGenre> all_category) {
        this.all_category = all_category;
    }
}
