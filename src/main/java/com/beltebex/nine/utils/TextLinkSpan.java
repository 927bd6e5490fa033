/*
 * Draws a clickable piece of text in the orange font color with no underline; the context is kept
 * only to look up that color when the span is drawn.
 */
package com.beltebex.nine.utils;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.modyolo.nine.R;

/**
 * Link span that passes the user id, name, avatar address and VIP flag it was built with to a listener.
 */
public class TextLinkSpan extends ClickableSpan {

    private SpanClickListener listener;
    private String userId;
    private String userName;
    private String headPic;
    private int isVip;

    private Context context;

    public TextLinkSpan(Context context, String userId, String userName, String headPic, int isVip, SpanClickListener listener) {

        this.context = context;
        this.userId = userId;
        this.userName = userName;
        this.headPic = headPic;
        this.isVip = isVip;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // With no listener, a tap does nothing.
        if (listener != null) {
            listener.onSpanClick(userId, userName, headPic, isVip);
        }

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // updateDrawState runs when the text is drawn, so the color is read from the context's
        // resources at that point.
        ds.setColor(context.getResources().getColor(R.color.color_font_orange));// 设置前景色为橘色
        ds.setUnderlineText(false); // 不显示下划线
    }

    public interface SpanClickListener {
        void onSpanClick(String userId, String userName, String headPic, int isVip);
    }
}
