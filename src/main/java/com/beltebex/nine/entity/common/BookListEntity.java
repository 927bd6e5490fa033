/*
 * Generic answer carrying a list of BookInfo rows; the list stays null unless the answer fills it.
 */
package com.beltebex.nine.entity.common;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

import java.util.ArrayList;

public class BookListEntity extends BaseHttpResponseEntity {

    private ArrayList<BookInfo> list;

    public ArrayList<BookInfo> getList() {
        return list;
    }
}
