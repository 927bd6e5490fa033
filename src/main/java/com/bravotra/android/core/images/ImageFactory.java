/*
 * Builds an ad badge view: a small, translucent, dark rounded square whose side comes from a dp
 * size. The badge is pinned by RelativeLayout rules to the parent's bottom-left or bottom-right
 * corner. getInstance creates one shared factory on first use, under the class lock. The layout
 * params only take effect inside a RelativeLayout.
 */
package com.bravotra.android.core.images;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bravotra.android.core.utils.DensityUtils;

/**
 * The watermark a banner carries to mark it as an ad: a small plain badge in a bottom corner.
 */
public class ImageFactory {
    private static ImageFactory instance;

    public enum ImageSize {
        SMALL(12);

        final int dp;

        ImageSize(int dp) {
            this.dp = dp;
        }
    }

    public enum ImageGravity { GRAVITY_BOTTOM_LEFT, GRAVITY_BOTTOM_RIGHT }

    public static synchronized ImageFactory getInstance() {
        if (instance == null) {
            instance = new ImageFactory();
        }
        return instance;
    }

    public ImageView createWatermark(Context context, ImageSize size, ImageGravity gravity) {
        ImageView badge = new ImageView(context);
        GradientDrawable shape = new GradientDrawable();
        // An alpha of 160 out of 255 leaves the black badge about 63% opaque, so the banner shows
        // through it.
        shape.setColor(Color.argb(160, 0, 0, 0));
        shape.setCornerRadius(DensityUtils.dpToPx(2, context));
        badge.setImageDrawable(shape);
        badge.setContentDescription("Ad");
        // SMALL is 12 dp, so at density 2.0 the badge is a 24-pixel square.
        int side = DensityUtils.dpToPx(size.dp, context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(side, side);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Any gravity other than GRAVITY_BOTTOM_LEFT, null included, fails this test and pins the
        // badge to the right.
        params.addRule(gravity == ImageGravity.GRAVITY_BOTTOM_LEFT ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT);
        badge.setLayoutParams(params);
        return badge;
    }
}
