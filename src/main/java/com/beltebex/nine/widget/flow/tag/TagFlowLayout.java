/*
 * Gives each child added to the layout a click listener that reports the child's index among all
 * children, GONE ones included, to the listener set by setOnTagClickListener.
 */
package com.beltebex.nine.widget.flow.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A FlowLayout of tags: a click on a tag (a child view) is reported with the tag's position.
 */
public class TagFlowLayout extends FlowLayout implements View.OnClickListener {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Calls the listener without a null check, so setOnTagClickListener must come before any
        // tag is clicked.
        onTagClickListener.onTagClick(view, indexOfChild(view), this);
    }
}
