/*
 * Pairs a section title with the letters listed under it, a plain holder set and read through its
 * accessors; both fields stay null until set.
 */
package com.beltebex.nine.entity.directory.entity;

import java.util.List;

/**
 * The titled alphabetic section of the directory.
 */
public class EntityWrapperAlphabetic {

    private String title;
    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public String getTitle() {
        return title;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
