/*
 * Pins the exact output of the static helpers in the util package. StringUtils writes rates and
 * minute durations, DateUtils writes a Calendar in several formats, and DrawableImageUtils scales
 * a drawable found by its resource name. LocationUtils reads provider state from a
 * LocationManager, and DialogFactory builds the date dialog. Each test feeds fixed inputs and
 * compares whole strings or sizes, so these checks are the reference when a format changes.
 */
package de.torralix.mobile.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.LocationManager;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private static final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void ratesAndTimesAreWrittenForTheRows() {
        // A fraction is shown as a rounded percentage: 0.256 becomes 25.6, rounded to 26%; null
        // gives a dash.
        assertEquals("26%", StringUtils.formatRate(0.256f));
        assertEquals("-", StringUtils.formatRate(null));
        // Input is minutes: 135 splits into 2 h and 15 min.
        assertEquals("2 h 15 min", StringUtils.formatTime(135, null));
        // A whole number of hours leaves a trailing space and no minutes part.
        assertEquals("2 h ", StringUtils.formatTime(120, 0.5f));
        assertEquals("45 min", StringUtils.formatTime(45, null));
        // For zero minutes the second argument decides: non-null gives " < 1 min", null gives a
        // dash.
        assertEquals(" < 1 min", StringUtils.formatTime(0, 0.5f));
        assertEquals("-", StringUtils.formatTime(0, null));
        // parseTime uses short units and a leading space under a day: 75 is 1 h and 15 min.
        assertEquals(" 1h 15m", StringUtils.parseTime(75, null));
        // 1530 minutes is 1440 plus 90, so 1 day and 1 hour; the remaining 30 minutes are dropped
        // once days appear.
        assertEquals("1d 1h", StringUtils.parseTime(1530, null));
        // 2880 is exactly two days of 1440 minutes, so only the day part is written.
        assertEquals("2d", StringUtils.parseTime(2880, null));
        assertEquals(" < 1 min", StringUtils.parseTime(0, 0.9f));
        assertEquals("-", StringUtils.parseTime(0, null));
    }

    @Test
    public void datesAreWrittenInEachFormat() {
        Calendar calendar = Calendar.getInstance();
        // Only the date and time fields down to seconds are set, and none of the formats shows
        // milliseconds.
        calendar.set(2026, Calendar.DECEMBER, 18, 9, 5, 7);
        assertEquals("18.12.2026", DateUtils.getSimpleDateString(calendar));
        assertEquals("09:05", DateUtils.getSimpleTimeString(calendar));
        assertEquals("2026-12-18T09:05:07", DateUtils.getISODateString(calendar));
        // The simple date-and-time format puts two spaces between the date and the time.
        assertEquals("2026-12-18  09:05", DateUtils.getSimpleDateAndTimeString(calendar));
        // The month name depends on the default locale, so any word without spaces is accepted
        // there.
        assertTrue(DateUtils.getDateTimeWithMonthNameString(calendar).matches("18\\. \\S+ 09:05"));
        // The URL format ends with the default time zone's offset, so only its sign and four
        // digits are checked.
        assertTrue(DateUtils.getDateTimeWithUrlFormat(calendar).matches("2026-12-18 09:05:07 [+-]\\d{4}"));
    }

    @Test
    public void anIconIsDecodedByNameAndScaled() {
        // The drawable is looked up by its resource name, and the bitmap comes out at exactly the
        // requested width and height, even though they differ.
        Bitmap icon = DrawableImageUtils.resizeIcon(context, "ic_pin_active_s", 64, 88);
        assertEquals(64, icon.getWidth());
        assertEquals(88, icon.getHeight());
    }

    @Test
    public void locationIsOnWithEitherGpsOrTheNetwork() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Both providers off is the only case that reports location as disabled.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        assertFalse(LocationUtils.isLocationEnabled(locationManager));
        // The network provider alone is enough.
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        assertTrue(LocationUtils.isLocationEnabled(locationManager));
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // GPS alone is enough as well.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        assertTrue(LocationUtils.isLocationEnabled(locationManager));
    }

    @Test
    public void theDateDialogStartsOnTheCalendarsDayAndRefusesEarlierDays() {
        Calendar calendar = Calendar.getInstance();
        // Only the date is set; the time of day stays at the current time, which does not matter
        // to the picker.
        calendar.set(2027, Calendar.MARCH, 4);
        // The current moment serves as the earliest day; the dialog must pass it to the picker
        // unchanged.
        long minDate = Calendar.getInstance().getTimeInMillis();
        DatePickerDialog dialog = DialogFactory.createDateDialogWithCalendar(context, calendar, minDate, null);
        assertEquals(2027, dialog.getDatePicker().getYear());
        assertEquals(Calendar.MARCH, dialog.getDatePicker().getMonth());
        assertEquals(4, dialog.getDatePicker().getDayOfMonth());
        assertEquals(minDate, dialog.getDatePicker().getMinDate());
    }
}
