/*
 * Holds the person's books as BookInfo items; getList hands back the stored list, which is null
 * when the answer carried no list.
 */
package com.beltebex.nine.entity.person_page;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.entity.common.BookInfo;

import java.util.ArrayList;

/**
 * Answer to book/user_books/.
 */
public class EntityResponsePersonUploadBookListEntity extends BaseHttpResponseEntity {

    private ArrayList<BookInfo> list;

    public ArrayList<BookInfo> getList() {
        return list;
    }
}
