/*
 * Carries the shelf rows from one check; the list stays null unless the answer fills it, so test
 * error_code and null first.
 */
package com.beltebex.nine.entity.bookshelf;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

import java.util.ArrayList;

/**
 * Answer to follow/show/.
 */
public class BookshelfResponseEntity extends BaseHttpResponseEntity {

    private ArrayList<BookshelfEntity> list;

    public ArrayList<BookshelfEntity> getList() {
        return list;
    }
}
