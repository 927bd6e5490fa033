package com.beltebex.nine.entity.message;

import com.beltebex.nine.entity.base.BaseHttpResponseEntity;

/**
 * Answer to the user's messages.
 */
public class MessageResponseEntity extends BaseHttpResponseEntity {
}
