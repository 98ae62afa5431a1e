/*
 * Formats a Calendar into several fixed text patterns. Each public method converts with getTime
 * and formats through its own shared static SimpleDateFormat. Every formatter is built once with
 * the device's default locale, which shapes month names and digits.
 */
package de.torralix.mobile.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtils {
    private final static SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
    private final static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private final static SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
    /**
     * The quoted literal puts two spaces between the date and the time.
     */
    private final static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd'  'HH:mm", Locale.getDefault());
    /**
     * MMM yields the abbreviated month name in the default locale, between a day-of-month and a
     * 24-hour time.
     */
    private final static SimpleDateFormat dateTimeWithMonthNameFormat = new SimpleDateFormat("dd.' 'MMM' 'HH:mm", Locale.getDefault());
    /**
     * Z appends the numeric zone offset, such as +0100, after the seconds.
     */
    private final static SimpleDateFormat dateTimeForUrlFormat = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss Z", Locale.getDefault());

    /**
     * Yields day.month.four-digit-year with zero-padded day and month.
     */
    public static String getSimpleDateString(Calendar c) {
        return dateFormat.format(c.getTime());
    }

    /**
     * Yields a 24-hour time with zero-padded hours and minutes.
     */
    public static String getSimpleTimeString(Calendar c) {
        return timeFormat.format(c.getTime());
    }

    public static String getISODateString(Calendar c) {
        return isoDateFormat.format(c.getTime());
    }

    public static String getSimpleDateAndTimeString(Calendar c) {
        return dateTimeFormat.format(c.getTime());
    }

    public static String getDateTimeWithMonthNameString(Calendar c) { return dateTimeWithMonthNameFormat.format(c.getTime()); }

    public static String getDateTimeWithUrlFormat(Calendar c) { return dateTimeForUrlFormat.format(c.getTime()); }
}
