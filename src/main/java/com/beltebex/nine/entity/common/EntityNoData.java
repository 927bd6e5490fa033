package com.beltebex.nine.entity.common;

/**
 * List row marker: nothing to show.
 */
public class EntityNoData {
}
