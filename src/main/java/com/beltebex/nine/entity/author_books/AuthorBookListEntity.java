/*
 * Carries one author's books as BookInfo rows, and the list has no initializer, so it stays null
 * unless the answer fills it.
 */
package com.beltebex.nine.entity.author_books;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;
import com.beltebex.nine.entity.common.BookInfo;

import java.util.ArrayList;

/**
 * Answer to the author's book list.
 */
public class AuthorBookListEntity extends BaseHttpResponseEntity {

    private ArrayList<BookInfo> list;

    public ArrayList<BookInfo> getList() {
        return list;
    }
}
