package com.beltebex.nine.entity.common;

/**
 * List row marker: loading.
 */
public class EntityLoading {
}
