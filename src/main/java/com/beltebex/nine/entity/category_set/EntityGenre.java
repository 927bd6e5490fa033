package com.beltebex.nine.entity.category_set;

/**
 * A genre of the category settings.
 */
public class EntityGenre {
}
