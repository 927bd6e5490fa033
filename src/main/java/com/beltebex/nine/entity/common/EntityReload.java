package com.beltebex.nine.entity.common;

/**
 * List row marker: loading failed, tap to reload.
 */
public class EntityReload {
}
