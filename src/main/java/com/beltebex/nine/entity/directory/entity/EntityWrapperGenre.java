/*
 * Pairs a section title with the EntityGenre entries listed under it; nothing is filled in on
 * construction, so both fields are null until their setters run.
 */
package com.beltebex.nine.entity.directory.entity;

import java.util.List;

/**
 * The titled genre section of the directory.
 */
public class EntityWrapperGenre {

    private String title;
    private List<EntityGenre> list;

    public List<EntityGenre> getList() {
        return list;
    }

    public String getTitle() {
        return title;
    }

    public void setList(List<EntityGenre> list) {
        this.list = list;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
