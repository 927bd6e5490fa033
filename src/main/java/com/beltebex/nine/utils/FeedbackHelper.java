package com.beltebex.nine.utils;

import android.content.Context;
import android.os.Vibrator;

/**
 * Feedback to the touch: a short vibration when the lottery wheel starts to spin.
 */
public class FeedbackHelper {
    public static void onSpinStart(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(50);
        }
    }
}
