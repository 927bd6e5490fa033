package com.beltebex.nine.entity.login;

/**
 * EventBus event: the VIP state changed, refresh or remove the ads.
 */
public class EventBusRefreshAD {
}
