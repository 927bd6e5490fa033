package com.beltebex.nine.view.book.elite;

import android.view.View;

import com.beltebex.nine.widget.flow.tag.FlowLayout;
import com.beltebex.nine.widget.flow.tag.TagFlowLayout;

/**
 * Stateless singleton tag listener: each tag click, with its view, position and parent FlowLayout,
 * goes to the static EliteClickHandler.onTagClick, whose boolean becomes the listener's return
 * value.
 */
public final class EliteTagClickListener implements TagFlowLayout.OnTagClickListener {
    public static final EliteTagClickListener INSTANCE = new EliteTagClickListener();

    private EliteTagClickListener() {
    }

    @Override
    public final boolean onTagClick(View view, int position, FlowLayout parent) {
        return EliteClickHandler.onTagClick(view, position, parent);
    }
}
