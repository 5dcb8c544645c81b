/*
 * Picks a date pattern by comparing the message time with the current time on the device's
 * calendar, then formats the message time with that pattern.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats message times for display.
 */
public class EaseDateUtils {

    /**
     * Today: "14:05"; yesterday: "昨天 14:05"; earlier this year: "3月8日 14:05"; other years:
     * "2023年3月8日 14:05". A time in the future is shown like today's.
     */
    public static String getTimestampString(Context context, Date messageDate) {
        if (messageDate == null) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar msg = Calendar.getInstance();
        msg.setTime(messageDate);

        String pattern;
        if (isSameDay(now, msg) || msg.after(now)) {
            pattern = "HH:mm";
        } else {
            // Cloned so that moving back one day leaves now unchanged, since the year check below
            // still reads it.
            Calendar yesterday = (Calendar) now.clone();
            // Subtracting one from DAY_OF_YEAR rolls over the year boundary. On a year's first
            // day, yesterday is the previous year's last day, so such a message still shows as
            // yesterday.
            yesterday.add(Calendar.DAY_OF_YEAR, -1);
            if (isSameDay(yesterday, msg)) {
                pattern = "昨天 HH:mm";
            } else if (now.get(Calendar.YEAR) == msg.get(Calendar.YEAR)) {
                pattern = "M月d日 HH:mm";
            } else {
                pattern = "yyyy年M月d日 HH:mm";
            }
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(messageDate);
    }

    /**
     * Compares the year as well, so the same day of different years never matches.
     */
    private static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
