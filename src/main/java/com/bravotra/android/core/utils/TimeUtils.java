package com.bravotra.android.core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class TimeUtils {
    private TimeUtils() {
    }

    /** Now, in milliseconds since 1970 (UTC). */
    public static long currentTime() {
        return System.currentTimeMillis();
    }

    /** A time in milliseconds as ISO 8601 text in UTC, e.g. 2024-05-01T12:00:00.000Z. */
    public static String formatTime(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }
}
