package com.beltebex.nine.widget.flow.tag;

import android.content.Context;
import android.view.View;

/**
 * A FlowLayout of tags; a click on a tag is reported with the tag's position.
 */
public abstract class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    protected TagFlowLayout(Context context) {
        super(context);
    }
}
