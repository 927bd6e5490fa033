/*
 * Lets a Handler dispatch each message to the activity's onHandlerMessage; the boolean it returns
 * tells the Handler whether the message was handled.
 */
package com.beltebex.nine.view.source;

import android.os.Handler;
import android.os.Message;

public final class SourceMessageCallback implements Handler.Callback {
    public final SourceActivity activity;

    public SourceMessageCallback(SourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return activity.onHandlerMessage(msg);
    }
}
