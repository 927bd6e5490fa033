package com.beltebex.nine.entity.chapter;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

import java.util.ArrayList;

/**
 * Answer to a book's chapter list: the book's details that the reader keeps in the history, and
 * its chapters.
 */
public class BookChapterResponseEntity extends BaseHttpResponseEntity {

    private String book_name;
    private String author;
    private String cover;
    private String book_url;
    private String copy_limit;
    private ArrayList<BookChapterEntity> list;

    public String getAuthor() {
        return author;
    }

    public String getBook_name() {
        return book_name;
    }

    public String getBook_url() {
        return book_url;
    }

    public String getCopy_limit() {
        return copy_limit;
    }

    public String getCover() {
        return cover;
    }

    public ArrayList<BookChapterEntity> getList() {
        return list;
    }
}
