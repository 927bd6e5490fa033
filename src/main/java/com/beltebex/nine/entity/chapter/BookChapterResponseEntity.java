package com.beltebex.nine.entity.chapter;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

import java.util.ArrayList;

/**
 * Answer to a book's chapter list.
 */
public class BookChapterResponseEntity extends BaseHttpResponseEntity {

    private ArrayList<BookChapterEntity> list;

    public ArrayList<BookChapterEntity> getList() {
        return list;
    }
}
