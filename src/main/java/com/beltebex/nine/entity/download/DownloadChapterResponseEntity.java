/*
 * Read-only holder for the parsed answer: five book details as strings plus the chapter list, each
 * exposed by a getter. No setters exist, so the values come only from whatever fills the fields,
 * and any of them, the list included, may be null when the answer omits it.
 */
package com.beltebex.nine.entity.download;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

import java.util.ArrayList;

/**
 * Answer to chapter/book_list/: the book's details kept with a download, and the book's chapters
 * to download.
 */
public class DownloadChapterResponseEntity extends BaseHttpResponseEntity {

    private String book_name;
    private String author;
    private String cover;
    private String book_url;
    private String copy_limit;
    private ArrayList<DownloadChapterEntity> list;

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

    public ArrayList<DownloadChapterEntity> getList() {
        return list;
    }
}
