package com.beltebex.nine.utils;

import android.content.Context;
import android.media.AudioManager;

/**
 * Short feedback for user actions.
 */
public class FeedbackHelper {

    /**
     * The lottery wheel starts turning: a click sound.
     */
    public static void onSpinStart(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
        }
    }
}
