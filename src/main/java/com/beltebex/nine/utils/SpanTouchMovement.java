/*
 * Movement method for a TextView that makes clickable spans respond to taps. Touching down on a
 * span highlights it through a text selection, and lifting the finger on a span runs its click.
 * Touches outside any span clear the selection and are not consumed, so the view can handle them.
 */
package com.beltebex.nine.utils;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class SpanTouchMovement extends BaseMovementMethod {

    private static SpanTouchMovement instance;

    public static SpanTouchMovement getInstance() {
        if (instance == null) {
            instance = new SpanTouchMovement();
        }
        return instance;
    }

    @Override
    public void initialize(TextView widget, Spannable text) {
        // 把可能已存在的 Selection 移除
        Selection.removeSelection(text);
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable text, MotionEvent event) {

        int action = event.getActionMasked();
        // Only down and up are handled; moves and cancels return false.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {

            int x = (int) event.getX();
            int y = (int) event.getY();

            // Turns view coordinates into layout coordinates: with left padding 20 and scroll 0, a
            // touch at x 120 is looked up at layout x 100.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] areas = text.getSpans(off, off, ClickableSpan.class);

            // 触摸到了 ClickableSpan
            if (areas.length > 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // Up clicks the first span found at the offset, so the click depends on where
                    // the finger lifts, not where it went down.
                    areas[0].onClick(widget);
                } else {
                    Selection.setSelection(text,
                            text.getSpanStart(areas[0]),
                            text.getSpanEnd(areas[0]));
                }
                return true;
            } else {
                // 移除Selection
                Selection.removeSelection(text);
            }
        }
        return false;
    }
}
