package com.beltebex.nine.entity.directory.entity;

/**
 * A genre to browse by.
 */
public class EntityGenre {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
