/*
 * Converts dp to pixels using the system display metrics, so 16dp gives 32px at density 2.
 */
package com.beltebex.nine.utils.prefs

import android.content.res.Resources
import android.util.TypedValue

class DimensionConverter {
    fun dpToPx(dp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)
    }
}
