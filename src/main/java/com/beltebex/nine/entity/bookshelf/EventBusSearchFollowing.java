package com.beltebex.nine.entity.bookshelf;

/**
 * EventBus event: filter the shelf by keyword.
 */
public class EventBusSearchFollowing {

    private String keyword;

    public EventBusSearchFollowing(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
