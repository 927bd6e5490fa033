package com.beltebex.nine.entity.common;

/**
 * List row marker: no more pages.
 */
public class EntityNoMore {
}
