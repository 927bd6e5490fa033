package com.beltebex.nine.entity.common;

/**
 * EventBus event: the network is unavailable.
 */
public class EventBusNoNetwork {
}
