/*
 * Formats and parses times with patterns under Locale.CHINA, turns a count of seconds into a
 * minutes or seconds label, and builds date pickers. Every method is static and keeps no state.
 */
package com.renritix.study.utils;

import android.content.Context;

import com.bigkoo.pickerview.TimePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * @param seconds 秒
     */
    public static String getTimeString(long seconds, String pattern) {
        // Seconds are scaled to milliseconds for Date, so 90 with "HH:mm:ss" formats the time 90 s
        // after the epoch in the default time zone.
        return getTime(new Date(seconds * 1000), pattern);
    }

    public static String getTime(Date date, String pattern) {
        // A new SimpleDateFormat is made on every call, since that class may not be shared across
        // threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * @return 毫秒, null when the text does not fit the pattern
     */
    public static Long getLongTime(String text, String pattern) {
        try {
            // Only ParseException is caught. A malformed pattern still throws
            // IllegalArgumentException.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime();
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Seconds as whole minutes for unit "M", else as seconds.
     */
    public static String formatsScond(long seconds, String unit) {
        if ("M".equals(unit)) {
            // Integer division drops the remainder, so 150 seconds gives "2分钟".
            return seconds / 60 + "分钟";
        }
        return seconds + "秒";
    }

    /**
     * Builds a picker for the fields that type marks (year, month, day, hours, minutes, seconds);
     * the caller shows it with the view that the chosen time goes to.
     */
    public static TimePickerView showTimePicker(Context context, boolean[] type, TimePickerView.OnTimeSelectListener listener) {
        // This only builds the picker, and nothing is shown until the caller shows the returned
        // view.
        return new TimePickerView.Builder(context, listener).setType(type).build();
    }
}
