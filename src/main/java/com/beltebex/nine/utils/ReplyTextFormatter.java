package com.beltebex.nine.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * Builds a reply line, "user name: text", with the user name as a link. A tap on the name calls
 * the listener's onSpanClick with the user's id, name, avatar address (head_pic?t=pic_time) and
 * is_vip, in that order.
 */
public class ReplyTextFormatter {

    public static CharSequence buildReplyText(Context context, String userId, String userName, String headPic, String picTime, int isVip, String text, TextLinkSpan.SpanClickListener listener) {
        SpannableStringBuilder builder = new SpannableStringBuilder(userName);
        builder.setSpan(new TextLinkSpan(context, userId, userName, headPic + "?t=" + picTime, isVip, listener),
                0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(": ").append(text);
        return builder;
    }
}
