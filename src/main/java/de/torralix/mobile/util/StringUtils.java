/*
 * Turns nullable rates and minute counts into short display strings, and returns "-" when there is
 * nothing to show.
 */
package de.torralix.mobile.util;

import java.util.concurrent.TimeUnit;

public class StringUtils {
    public static String formatRate(Float rate) {
        String value = "-";
        if (rate != null) {
            // The fraction becomes a rounded percentage, so 0.256 becomes 25.6, which rounds to
            // 26, giving 26%.
            int number = Math.round(rate * 100);
            value = number + "%";
        }

        return value;
    }

    public static String formatTime(int minutes, Float rate) {
        String value = "-";

        // Zero minutes with a null rate means no data, so the result is "-". Zero minutes with a
        // rate present reads as under a minute.
        if (minutes != 0 || rate != null) {
            if (minutes == 0) {
                value = " < 1 min";
            }
            else {
                // 125 gives "2 h 5 min", 45 gives "45 min", and 120 gives "2 h " with a trailing
                // space because the zero minutes part is dropped.
                int hours = minutes / 60;
                minutes = minutes % 60;

                String hoursTimeString = hours == 0 ? "" : hours + " h ";
                String minutesTimeString = minutes == 0 ? "" : minutes + " min";

                value = hoursTimeString + minutesTimeString;
            }
        }

        return value;
    }

    public static String parseTime(int minutes, Float rate) {
        String time = "-";

        if (minutes != 0 || rate != null) {
            if (minutes == 0) {
                time = " < 1 min";
            }
            else {
                time = "";
                // 1565 minutes is 1 day, and 26 total hours minus 24 leaves 2. For 125 with no day
                // part, the result is " 2h 5m" with a leading space.
                long days = TimeUnit.MINUTES.toDays(minutes);
                long hours = TimeUnit.MINUTES.toHours(minutes) - TimeUnit.DAYS.toHours(days);
                long minutesTemp = minutes % 60;

                if (days != 0) {
                    time += Long.toString(days) + "d";
                }
                if (hours != 0) {
                    time += " " + Long.toString(hours) + "h";
                }
                // Minutes are only shown below one day, so 1565 gives "1d 2h" and its 5 minutes
                // are dropped.
                if (minutesTemp != 0 && days == 0) {
                    time += " " + Long.toString(minutesTemp) + "m";
                }
            }
        }

        return time;
    }
}
