// A small stand-in for the com.tsongkha.spinnerdatepicker API that the app calls
// (not served by any Maven registry), written for this project.
package com.tsongkha.spinnerdatepicker;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

/** Spinner-style date picker: three NumberPicker columns (day, month, year) in a row. */
public class DatePicker extends LinearLayout {

    private final NumberPicker dayPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker yearPicker;
    private final Calendar minDate;
    private final Calendar maxDate;
    private final String[] monthNames = new DateFormatSymbols().getShortMonths();
    private Runnable onDateChanged;
    private boolean updating;

    DatePicker(Context context, int spinnerTheme, Calendar date, Calendar minDate,
               Calendar maxDate, boolean showDaySpinner) {
        super(spinnerTheme != 0 ? new ContextThemeWrapper(context, spinnerTheme) : context);
        this.minDate = minDate;
        this.maxDate = maxDate;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        dayPicker = addColumn();
        monthPicker = addColumn();
        yearPicker = addColumn();
        dayPicker.setVisibility(showDaySpinner ? VISIBLE : GONE);
        show(date);
    }

    public int getYear() {
        return yearPicker.getValue();
    }

    public int getMonth() {
        return monthPicker.getValue();
    }

    public int getDayOfMonth() {
        return dayPicker.getValue();
    }

    void setOnDateChanged(Runnable onDateChanged) {
        this.onDateChanged = onDateChanged;
    }

    private NumberPicker addColumn() {
        NumberPicker column = new NumberPicker(getContext());
        column.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        column.setOnValueChangedListener((picker, oldVal, newVal) -> sync());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(8, 0, 8, 0);
        addView(column, params);
        return column;
    }

    /** Rebuilds the date from the columns' values, then re-narrows their ranges. */
    private void sync() {
        if (updating) {
            return;
        }
        Calendar date = new GregorianCalendar(yearPicker.getValue(), monthPicker.getValue(), 1);
        date.set(Calendar.DAY_OF_MONTH,
                Math.min(dayPicker.getValue(), date.getActualMaximum(Calendar.DAY_OF_MONTH)));
        show(date);
    }

    private void show(Calendar date) {
        if (date.before(minDate)) {
            date = minDate;
        } else if (date.after(maxDate)) {
            date = maxDate;
        }
        int year = date.get(Calendar.YEAR);
        int month = date.get(Calendar.MONTH);
        boolean minYear = year == minDate.get(Calendar.YEAR);
        boolean maxYear = year == maxDate.get(Calendar.YEAR);
        int minMonth = minYear ? minDate.get(Calendar.MONTH) : 0;
        int maxMonth = maxYear ? maxDate.get(Calendar.MONTH) : 11;
        int minDay = minYear && month == minMonth ? minDate.get(Calendar.DAY_OF_MONTH) : 1;
        int maxDay = maxYear && month == maxMonth
                ? maxDate.get(Calendar.DAY_OF_MONTH) : date.getActualMaximum(Calendar.DAY_OF_MONTH);

        updating = true;
        setRange(yearPicker, minDate.get(Calendar.YEAR), maxDate.get(Calendar.YEAR), null, year);
        setRange(monthPicker, minMonth, maxMonth, monthNames, month);
        setRange(dayPicker, minDay, maxDay, null, date.get(Calendar.DAY_OF_MONTH));
        yearPicker.setWrapSelectorWheel(false);
        updating = false;
        if (onDateChanged != null) {
            onDateChanged.run();
        }
    }

    private static void setRange(NumberPicker picker, int min, int max, String[] labels, int value) {
        picker.setDisplayedValues(null);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        if (labels != null) {
            picker.setDisplayedValues(Arrays.copyOfRange(labels, min, max + 1));
        }
        picker.setValue(value);
    }
}
