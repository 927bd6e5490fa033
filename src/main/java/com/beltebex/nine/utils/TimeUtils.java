/*
 * Gives the current hour and minute from a new Calendar on each call, and formats a given hour and
 * minute as 24-hour HH:mm text, through a lazily created singleton.
 */
package com.beltebex.nine.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimeUtils {

    private static volatile TimeUtils instance;

    public static TimeUtils getInstance() {
        if (instance == null) {
            synchronized (TimeUtils.class) {
                if (instance == null) {
                    instance = new TimeUtils();
                }
            }
        }
        return instance;
    }

    private SimpleDateFormat formatter = new SimpleDateFormat();

    private TimeUtils() {
    }

    public String formatTime(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        // The other fields keep the current date and seconds. Calendar is lenient, so hour 7
        // minute 5 gives 07:05, and hour 7 minute 65 rolls over to 08:05.
        return new SimpleDateFormat("HH:mm").format(calendar.getTime());
    }

    public Calendar getCalendar() {
        return Calendar.getInstance();
    }

    public int getHour() {
        return getCalendar().get(Calendar.HOUR_OF_DAY);
    }

    public int getMinute() {
        return getCalendar().get(Calendar.MINUTE);
    }

}
