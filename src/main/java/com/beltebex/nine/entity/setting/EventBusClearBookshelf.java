package com.beltebex.nine.entity.setting;

/**
 * EventBus event: the local shelf was cleared.
 */
public class EventBusClearBookshelf {
}
