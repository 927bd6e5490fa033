package com.beltebex.nine.entity.common;

import io.realm.RealmObject;

/**
 * A book as the lists show it. Also stored in Realm as the info of a bookshelf row, so the field
 * names are the stored column names ("info.name").
 */
public class BookInfo extends RealmObject {

    private String id;
    private String name;
    private String cover;
    private String author;
    /**
     * Comma-separated genre names.
     */
    private String category_str;
    /**
     * Comma-separated genre ids, in the order of category_str.
     */
    private String category_id;
    private String intro;
    private String last_chapter_title;
    private String modify_time;
    private String rate_star;
    private String all_views;
    private boolean is_original;
    private boolean is_hot;
    private boolean is_new;

    public String getAll_views() {
        return all_views;
    }

    public String getAuthor() {
        return author;
    }

    public String getCategory_str() {
        return category_str;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCover() {
        return cover;
    }

    public String getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    public String getLast_chapter_title() {
        return last_chapter_title;
    }

    public String getModify_time() {
        return modify_time;
    }

    public String getName() {
        return name;
    }

    public String getRate_star() {
        return rate_star;
    }

    public boolean isIs_original() {
        return is_original;
    }

    public boolean is_hot() {
        return is_hot;
    }

    public boolean is_new() {
        return is_new;
    }

    public void setAll_views(String all_views) {
        this.all_views = all_views;
    }
}
