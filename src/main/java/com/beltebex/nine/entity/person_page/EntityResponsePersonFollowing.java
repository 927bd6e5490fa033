/*
 * Extends the shared HTTP response base with the person-following payload: a total count and a
 * privacy flag, both kept as text, and the list of BookshelfEntity items.
 */
package com.beltebex.nine.entity.person_page;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.entity.bookshelf.BookshelfEntity;

import java.util.ArrayList;

public class EntityResponsePersonFollowing extends BaseHttpResponseEntity{
    private String all_num;
    private String following_privacy;
    /**
     * Null until set; the getter returns this same list object rather than a copy, so a caller
     * that changes it also changes this entity.
     */
    private ArrayList<BookshelfEntity> list;

    public String getAll_num() {
        return all_num;
    }

    public String getFollowing_privacy() {
        return following_privacy;
    }

    public ArrayList<BookshelfEntity> getList() {
        return list;
    }

    public void setAll_num(String all_num) {
        this.all_num = all_num;
    }

    public void setFollowing_privacy(String following_privacy) {
        this.following_privacy = following_privacy;
    }

    public void setList(ArrayList<BookshelfEntity> list) {
        this.list = list;
    }
}
