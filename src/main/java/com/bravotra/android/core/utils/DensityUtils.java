/*
 * Converts dp to pixels with the context's display density, rounding to the nearest pixel: 12 dp
 * at density 2.625 gives 31.5, which rounds to 32.
 */
package com.bravotra.android.core.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public final class DensityUtils {
    private DensityUtils() {
    }

    public static DisplayMetrics getMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * getMetrics(context).density);
    }
}
