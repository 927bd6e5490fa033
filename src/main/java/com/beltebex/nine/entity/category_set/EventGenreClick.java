package com.beltebex.nine.entity.category_set;

/**
 * A genre tapped in the category settings.
 */
public class EventGenreClick {
}
