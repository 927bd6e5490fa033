package com.beltebex.nine.entity.common;

/**
 * List row marker: loading the next page.
 */
public class EntityLoadMore {
}
