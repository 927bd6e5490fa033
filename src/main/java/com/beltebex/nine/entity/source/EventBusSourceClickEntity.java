/*
 * Carries a click on a source item: its language, source text and list position, all fixed in the
 * constructor but still changeable through setters.
 */
package com.beltebex.nine.entity.source;

public class EventBusSourceClickEntity {
    private int position;
    private String source;
    private String language;

    /**
     * The parameter order is language, source, position, which differs from the field order, and
     * the two adjacent String parameters can be swapped without a compile error.
     */
    public EventBusSourceClickEntity(String language,String source,int position) {
        this.language = language;
        this.source = source;
        this.position = position;
    }

    public String getLanguage() {
        return language;
    }

    public int getPosition() {
        return position;
    }

    public String getSource() {
        return source;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
