package com.beltebex.nine.entity.category_set;

/**
 * EventBus event: the chosen categories changed, reload them on the home page.
 */
public class EventBusRefreshHomeCategory {
}
