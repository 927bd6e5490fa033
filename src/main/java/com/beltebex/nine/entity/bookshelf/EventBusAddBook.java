package com.beltebex.nine.entity.bookshelf;

/**
 * EventBus event: the add-book row of the shelf was tapped.
 */
public class EventBusAddBook {
}
