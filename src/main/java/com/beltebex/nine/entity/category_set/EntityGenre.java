package com.beltebex.nine.entity.category_set;

/**
 * A genre of the category settings.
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
