/*
 * Builds date, time and list picker dialogs preset from a Calendar or a prior selection, and wires
 * in the caller's listener. The date and time variants return dialogs that still need show(). The
 * list variants return an AlertDialog.Builder, so callers can add a title or buttons before
 * creating the dialog.
 */
package de.torralix.mobile.util;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import java.util.Calendar;

public class DialogFactory {
    public static DatePickerDialog createDateDialogWithCalendar(Context context, Calendar calendar, long minDate, DatePickerDialog.OnDateSetListener onDateSetListener) {
        // Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so no offset is
        // applied.
        DatePickerDialog datePickerDialog = new DatePickerDialog(
                context, onDateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // minDate is in epoch milliseconds, and the picker disables days before it.
        datePickerDialog.getDatePicker().setMinDate(minDate);
        return datePickerDialog;
    }

    public static TimePickerDialog createTimeDialogWithCalendar(Context context, Calendar calendar, TimePickerDialog.OnTimeSetListener onTimeSetListener) {
        // true selects the 24-hour view, which matches the 0–23 value from HOUR_OF_DAY.
        return new TimePickerDialog(context, onTimeSetListener, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
    }

    public static AlertDialog.Builder createSingleChoicePickerDialog(Context context, CharSequence[] itemList, int defaultSelectedItem, DialogInterface.OnClickListener onItemSelectedListener) {
        // defaultSelectedItem is the index checked at first, and -1 checks nothing.
        return new AlertDialog.Builder(context).setSingleChoiceItems(itemList, defaultSelectedItem, onItemSelectedListener);
    }

    public static AlertDialog.Builder createMultiChoicePickerDialog(Context context, CharSequence[] itemList, boolean[] defaultSelectedItems, DialogInterface.OnMultiChoiceClickListener onItemSelectedListener) {
        // defaultSelectedItems holds one checked flag per entry of itemList, or is null for none.
        return new AlertDialog.Builder(context).setMultiChoiceItems(itemList, defaultSelectedItems, onItemSelectedListener);
    }
}
