/*
 * Receives a page of messages or an error text and flag, plus the presenter through accept.
 */
package com.beltebex.nine.view.message;

import com.beltebex.nine.base.ValueCallback;
import com.beltebex.nine.entity.message.MessageResponseEntity;

interface MessageView extends ValueCallback<MessagePresenter> {
    void showMessages(MessageResponseEntity entity, String error, boolean isError);
}
