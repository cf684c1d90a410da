package com.jalrotor.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Parses and formats dates with a pattern and an optional time zone id.
 */
public class DateFormatter {

    /**
     * Returns null when the value does not match the pattern.
     */
    public static Date formatStringToDate(String value, String pattern, String timeZone) {
        try {
            return format(pattern, timeZone).parse(value);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * A null time zone formats in the device's default zone.
     */
    public static String formatDateToString(Date date, String pattern, String timeZone) {
        return format(pattern, timeZone).format(date);
    }

    private static SimpleDateFormat format(String pattern, String timeZone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        if (timeZone != null) {
            format.setTimeZone(TimeZone.getTimeZone(timeZone));
        }
        return format;
    }
}
