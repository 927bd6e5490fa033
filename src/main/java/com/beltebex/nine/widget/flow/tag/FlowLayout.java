package com.beltebex.nine.widget.flow.tag;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The tag widget's layout, as the tag click listener names it; no screen lays tags out in one.
 */
public abstract class FlowLayout extends ViewGroup {

    protected FlowLayout(Context context) {
        super(context);
    }
}
