package com.beltebex.nine.entity.launcher;

/**
 * One entry of the public config's manga_from_list.
 */
public class SupportSiteEntity {
}
