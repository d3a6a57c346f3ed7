// A small stand-in for the com.tsongkha.spinnerdatepicker API that the app calls
// (not served by any Maven registry), written for this project.
package com.tsongkha.spinnerdatepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

/** Alert dialog around a spinner DatePicker, with OK and Cancel buttons. */
public class DatePickerDialog extends AlertDialog {

    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    private final DatePicker picker;

    DatePickerDialog(Context context, int spinnerTheme, OnDateSetListener callback,
                     Calendar date, Calendar minDate, Calendar maxDate,
                     boolean showTitle, boolean showDaySpinner) {
        super(context);
        picker = new DatePicker(getContext(), spinnerTheme, date, minDate, maxDate, showDaySpinner);
        setView(picker);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (dialog, which) -> {
            if (callback != null) {
                callback.onDateSet(picker, picker.getYear(), picker.getMonth(),
                        picker.getDayOfMonth());
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel),
                (DialogInterface.OnClickListener) null);
        if (showTitle) {
            DateFormat format = DateFormat.getDateInstance(DateFormat.MEDIUM);
            Runnable updateTitle = () -> setTitle(format.format(new GregorianCalendar(
                    picker.getYear(), picker.getMonth(), picker.getDayOfMonth()).getTime()));
            picker.setOnDateChanged(updateTitle);
            updateTitle.run();
        }
    }
}
