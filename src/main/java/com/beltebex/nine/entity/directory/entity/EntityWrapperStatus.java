/*
 * Pairs a section title with the EntityStatus entries listed under it; nothing is filled in on
 * construction, so title and list stay null until their setters run.
 */
package com.beltebex.nine.entity.directory.entity;

import java.util.List;

/**
 * The titled status section of the directory.
 */
public class EntityWrapperStatus {

    private String title;
    private List<EntityStatus> list;

    public List<EntityStatus> getList() {
        return list;
    }

    public String getTitle() {
        return title;
    }

    public void setList(List<EntityStatus> list) {
        this.list = list;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
