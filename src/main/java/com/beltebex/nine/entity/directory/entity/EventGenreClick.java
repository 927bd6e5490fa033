/*
 * Carries one tapped directory entry as a key, value and type triple; all three are fixed by the
 * constructor, and the class has no setters to change them.
 */
package com.beltebex.nine.entity.directory.entity;

/**
 * A directory entry tapped: type is "status", "alphabetic" or "genre".
 */
public class EventGenreClick {

    private String key;
    private String value;
    private String type;

    public EventGenreClick(String key, String value, String type) {
        this.key = key;
        this.value = value;
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
