package com.beltebex.nine.entity.launcher;

/**
 * One entry of the public config's lang_arr.
 */
public class SupportLanguageEntity {
}
