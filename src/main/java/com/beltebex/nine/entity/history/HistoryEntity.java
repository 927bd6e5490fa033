package com.beltebex.nine.entity.history;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A read chapter in the history, from history/show/ and kept in Realm; the field names are the
 * stored column names.
 */
public class HistoryEntity extends RealmObject {

    @PrimaryKey
    private String id;
    private String lang;
    private String book_id;
    private String chapter_id;
    private String name;
    private String author;
    private String cover;
    /**
     * The chapter title.
     */
    private String title;
    private String book_url;
    private String copy_limit;
    private int show_ads;
    private String add_time;

    public String getAdd_time() {
        return add_time;
    }

    public String getAuthor() {
        return author;
    }

    public String getBook_id() {
        return book_id;
    }

    public String getBook_url() {
        return book_url;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public String getCopy_limit() {
        return copy_limit;
    }

    public String getCover() {
        return cover;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getShow_ads() {
        return show_ads;
    }

    public String getTitle() {
        return title;
    }
}
