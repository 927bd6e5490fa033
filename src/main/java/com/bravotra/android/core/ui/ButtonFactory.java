/*
 * Builds a round close button view: a dark grey oval with a 2 dp white ring, square in size from
 * the Size's dp. Its RelativeLayout params either centre it in the parent or pin it to a bottom
 * corner, with a 16 dp margin on every side. getInstance creates one shared factory on first use,
 * under the class lock.
 */
package com.bravotra.android.core.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bravotra.android.core.utils.DensityUtils;

/**
 * The full-screen ad's close button: a plain dark round button with a light ring, placed by its own layout params.
 */
public class ButtonFactory {
    private static ButtonFactory instance;

    public enum Size {
        LARGE(40);

        final int dp;

        Size(int dp) {
            this.dp = dp;
        }
    }

    public enum Gravity { GRAVITY_CENTER, GRAVITY_BOTTOM_RIGHT, GRAVITY_BOTTOM_LEFT }

    public static synchronized ButtonFactory getInstance() {
        if (instance == null) {
            instance = new ButtonFactory();
        }
        return instance;
    }

    public ImageView createCloseButton(Context context, Size size, Gravity gravity) {
        ImageView button = new ImageView(context);
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(Color.rgb(48, 48, 48));
        shape.setStroke(DensityUtils.dpToPx(2, context), Color.WHITE);
        button.setImageDrawable(shape);
        button.setContentDescription("Close");
        // LARGE is 40 dp, so at density 1.5 the side is 60 px and the margin is 24 px.
        int side = DensityUtils.dpToPx(size.dp, context);
        int margin = DensityUtils.dpToPx(16, context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(side, side);
        // A centred button gets no margin. Any gravity that is neither GRAVITY_CENTER nor
        // GRAVITY_BOTTOM_LEFT, null included, lands bottom-right.
        if (gravity == Gravity.GRAVITY_CENTER) {
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(gravity == Gravity.GRAVITY_BOTTOM_LEFT ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT);
            params.setMargins(margin, margin, margin, margin);
        }
        button.setLayoutParams(params);
        return button;
    }
}
