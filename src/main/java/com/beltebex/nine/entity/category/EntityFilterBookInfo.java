/*
 * Serializable holder for one book in a filtered listing, with its id, name, author, cover, view
 * count, latest chapter title and category names. Every field is a String or an ArrayList of
 * String, and both types are serializable.
 */
package com.beltebex.nine.entity.category;

import java.io.Serializable;
import java.util.ArrayList;

public class EntityFilterBookInfo implements Serializable{

    private String id;
    private String last_chapter_title;
    private ArrayList<String> category_list;
    private String name;
    /**
     * View count is stored as text, so sorting or arithmetic needs parsing first.
     */
    private String all_views;
    private String author;
    private String cover;

    public String getAll_views() {
        return all_views;
    }

    public String getAuthor() {
        return author;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it also changes this object.
     */
    public ArrayList<String> getCategory_list() {
        return category_list;
    }

    public String getCover() {
        return cover;
    }

    public String getId() {
        return id;
    }

    public String getLast_chapter_title() {
        return last_chapter_title;
    }

    public String getName() {
        return name;
    }

    public void setAll_views(String all_views) {
        this.all_views = all_views;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * Stores the given list as-is and does not copy it, and null is accepted.
     */
    public void setCategory_list(ArrayList<String> category_list) {
        this.category_list = category_list;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLast_chapter_title(String last_chapter_title) {
        this.last_chapter_title = last_chapter_title;
    }

    public void setName(String name) {
        this.name = name;
    }
}
