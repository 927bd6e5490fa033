package com.beltebex.nine.entity.bookshelf;

/**
 * EventBus event: reload the shelf, from the local store when delete is true, else from the server.
 */
public class EventBusRefreshBookshelf {

    private boolean delete;

    public EventBusRefreshBookshelf(boolean delete) {
        this.delete = delete;
    }

    public boolean isDelete() {
        return delete;
    }
}
