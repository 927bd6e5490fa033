package com.beltebex.nine.utils;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.modyolo.nine.R;

/**
 * Link span that passes the book, chapter and position it was built with to a listener.
 */
public class TextLinkSpan extends ClickableSpan {

    private SpanClickListener listener;
    private String bookName;
    private String bookId;
    private String chapterId;
    private int position;

    private Context context;

    public TextLinkSpan(Context context, String bookName, String bookId, String chapterId, int position, SpanClickListener listener) {

        this.context = context;
        this.bookName = bookName;
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.position = position;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // With no listener set, a click does nothing.
        if (listener != null) {
            listener.onSpanClick(bookName, bookId, chapterId, position);
        }

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Replaces the default link look: orange text and no underline.
        ds.setColor(context.getResources().getColor(R.color.color_font_orange));// 设置前景色为橘色
        ds.setUnderlineText(false); // 不显示下划线
    }

    public interface SpanClickListener {
        void onSpanClick(String bookName, String bookId, String chapterId, int position);
    }
}
