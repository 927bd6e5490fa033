package com.beltebex.nine.entity.bookshelf;

/**
 * EventBus event: reload the shelf from the local store.
 */
public class EventBusRefreshBookshelfFromDB {
}
