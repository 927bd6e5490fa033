/*
 * Holds one history row both as parsed from the server answer and as stored locally; every field
 * has a setter, so a row can also be built by hand before it is saved. Every field except lang has
 * a getter, and show_ads is the only non-string field, so it reads 0 when never set.
 */
package com.beltebex.nine.entity.history;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A read chapter in the history, from history/show/ and kept in Realm; the field names are the
 * stored column names.
 */
public class HistoryEntity extends RealmObject {

    /**
     * As the Realm primary key, id must be unique among stored history rows; two entries with the
     * same id cannot both be kept, so it is the value that tells rows apart.
     */
    @PrimaryKey
    private String id;
    /**
     * Written through setLang but never read back by a getter in this class.
     */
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
    /**
     * Kept as a string exactly as received; nothing here parses it into a time.
     */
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

    public void setId(String id) {
        this.id = id;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBook_url(String book_url) {
        this.book_url = book_url;
    }

    public void setCopy_limit(String copy_limit) {
        this.copy_limit = copy_limit;
    }

    public void setShow_ads(int show_ads) {
        this.show_ads = show_ads;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }
}
