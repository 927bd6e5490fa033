package com.beltebex.nine.entity.lottery;

/**
 * A prize of the lottery wheel. rand is its weight in percent; a backslash-n in title is shown as a
 * line break.
 */
public class EntityReward {

    private String title;
    private int rand;

    public int getRand() {
        return rand;
    }

    public String getTitle() {
        return title;
    }
}
