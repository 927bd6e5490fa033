package com.beltebex.nine.utils;

import android.content.Context;

/**
 * Comment text as a list shows it. The listener is the one a TextLinkSpan in the text would call;
 * comments come from the server as plain text with no link markup, so the text is shown as it is.
 */
public class SpanTextUtils {

    public static CharSequence buildSpanText(Context context, String content, TextLinkSpan.SpanClickListener listener) {
        return content == null ? "" : content;
    }
}
