/*
 * Scales each item by its distance from the middle, with centerScale coming from the Builder. The
 * default of 1 means no scaling.
 */
package com.beltebex.nine.widget.layout_manager;

import android.content.Context;
import android.view.View;

/**
 * A ViewPagerLayoutManager whose middle item is shown larger (centerScale), shrinking to its own
 * size one page away.
 */
public class ScaleLayoutManager extends ViewPagerLayoutManager {
    private final float centerScale;

    public ScaleLayoutManager(Builder builder) {
        super(builder.context, builder.itemSpace);
        centerScale = builder.centerScale;
    }

    @Override
    protected void setItemViewProperty(View itemView, float distance, int interval) {
        // The scale falls in a straight line over one page: with centerScale 1.2 and interval 100,
        // an item 50 pixels off is scaled 1.1, and 100 or more gives 1.
        float scale = 1 + (centerScale - 1) * Math.max(0, 1 - Math.abs(distance) / interval);
        itemView.setScaleX(scale);
        itemView.setScaleY(scale);
    }

    public static class Builder {
        private final Context context;
        private final int itemSpace;
        /**
         * A value of 1 leaves every item at its own size.
         */
        private float centerScale = 1f;

        public Builder(Context context, int itemSpace) {
            this.context = context;
            this.itemSpace = itemSpace;
        }

        public Builder setCenterScale(float centerScale) {
            this.centerScale = centerScale;
            return this;
        }
    }
}
