package com.bravotra.android.core.utils;

import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;

public final class DisplayUtils {
    private DisplayUtils() {
    }

    /** The screen's size, in dp when inDp, else in pixels. */
    public static Point getScreenSize(DisplayMetrics metrics, boolean inDp) {
        float scale = inDp ? metrics.density : 1f;
        return new Point(Math.round(metrics.widthPixels / scale), Math.round(metrics.heightPixels / scale));
    }

    /** A size in dp as it fits the screen's width: scaled down, in its proportions, unless allowLarger. */
    public static Point adjustSize(Point size, boolean allowLarger) {
        Point screen = getScreenSize(Resources.getSystem().getDisplayMetrics(), true);
        if (allowLarger || size.x <= screen.x || size.x <= 0) {
            return new Point(size.x, size.y);
        }
        return new Point(screen.x, Math.round(size.y * (float) screen.x / size.x));
    }
}
