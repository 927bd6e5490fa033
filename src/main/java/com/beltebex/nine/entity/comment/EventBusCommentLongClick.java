package com.beltebex.nine.entity.comment;

/**
 * EventBus event: a comment was long-pressed.
 */
public class EventBusCommentLongClick {
}
