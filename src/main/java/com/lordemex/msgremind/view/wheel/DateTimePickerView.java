/*
 * Keeps one Calendar selection and mirrors it onto five NumberPicker wheels. Every change, from a
 * setter or from a turned wheel, goes through refresh(). refresh() first pulls the selection back
 * inside startDate..endDate, then rebuilds each wheel's range, labels and value from the year
 * down. A wheel turn writes one field, refreshes and then hands a copy to the listener; the
 * setters refresh but notify no one.
 */
package com.lordemex.msgremind.view.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * A date-and-time picker: wheels for year, month, day, hour and minute side by side. The selection
 * stays between the start and the end date; each wheel offers only the values that keep it there.
 * Type 0 shows the date, 1 the date with hour and minute (the default), 2 the date with the hour.
 */
public class DateTimePickerView extends LinearLayout implements NumberPicker.OnValueChangeListener {

    /**
     * Receives a copy of the selection, so changing it does not move the wheels.
     */
    public interface OnSelectedDateChangedListener {
        void onSelectedDateChanged(Calendar date);
    }

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;

    /**
     * Default bounds run from 1900-01-01 00:00 to 2100-12-31 23:59; month 11 is December.
     */
    private Calendar startDate = new GregorianCalendar(1900, 0, 1, 0, 0);
    private Calendar endDate = new GregorianCalendar(2100, 11, 31, 23, 59);
    /**
     * Starts at the current moment, seconds and milliseconds included, and those count in
     * refresh's before/after checks. For example, with endDate 23:59:00, a selection of 23:59:30
     * is pulled back to 23:59:00.
     */
    private Calendar selectedDate = Calendar.getInstance();
    private OnSelectedDateChangedListener listener;

    public DateTimePickerView(Context context) {
        this(context, null);
    }

    public DateTimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        yearPicker = addPicker(context);
        monthPicker = addPicker(context);
        dayPicker = addPicker(context);
        hourPicker = addPicker(context);
        minutePicker = addPicker(context);
        // Runs at once so every wheel has a range, labels and value before the first draw.
        refresh();
    }

    private NumberPicker addPicker(Context context) {
        NumberPicker picker = new NumberPicker(context);
        // No keyboard: values are picked by turning the wheel.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener(this);
        // Width 0 with weight 1 splits the row evenly among the visible wheels.
        addView(picker, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    public void setOnSelectedDateChangedListener(OnSelectedDateChangedListener listener) {
        this.listener = listener;
    }

    public void setStartDate(Calendar date) {
        // Cloned so that later changes to the caller's Calendar do not move the bound; refresh
        // then re-clamps the selection to it.
        startDate = (Calendar) date.clone();
        refresh();
    }

    public void setEndDate(Calendar date) {
        endDate = (Calendar) date.clone();
        refresh();
    }

    public void setSelectedDate(Calendar date) {
        selectedDate = (Calendar) date.clone();
        refresh();
    }

    /**
     * Only visibility changes: hidden wheels still refresh and their fields stay in the selection.
     */
    public void setType(int type) {
        hourPicker.setVisibility(type == 0 ? View.GONE : View.VISIBLE);
        minutePicker.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Changes made directly to this wheel's range, labels or value are replaced by the next
     * refresh.
     */
    public NumberPicker getMinutePickerView() {
        return minutePicker;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (picker == yearPicker) {
            setKeepingDay(Calendar.YEAR, newVal);
        } else if (picker == monthPicker) {
            setKeepingDay(Calendar.MONTH, newVal);
        } else if (picker == dayPicker) {
            selectedDate.set(Calendar.DAY_OF_MONTH, newVal);
        } else if (picker == hourPicker) {
            selectedDate.set(Calendar.HOUR_OF_DAY, newVal);
        } else {
            selectedDate.set(Calendar.MINUTE, newVal);
        }
        // A new year or month can leave the selection out of range. Example: with start 2020-03-15
        // 10:00 and selection 2021-01-10, turning the year to 2020 gives 2020-01-10, and refresh
        // moves it to the start.
        refresh();
        if (listener != null) {
            // A copy, so the listener cannot change the selection.
            listener.onSelectedDateChanged((Calendar) selectedDate.clone());
        }
    }

    // Changing year or month keeps the day, cut to the new month's length (31 Jan -> 28 Feb).
    private void setKeepingDay(int field, int value) {
        int day = selectedDate.get(Calendar.DAY_OF_MONTH);
        // Day 1 first keeps the field change from rolling over: 31 Jan with the month set to 1
        // would resolve to early March, whereas 1 Feb gives a maximum of 28 and so 28 Feb.
        selectedDate.set(Calendar.DAY_OF_MONTH, 1);
        selectedDate.set(field, value);
        selectedDate.set(Calendar.DAY_OF_MONTH, Math.min(day, selectedDate.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    // Keeps the selection in range and sets every wheel's range and value from it.
    private void refresh() {
        if (selectedDate.before(startDate)) {
            // A clone of the bound, so the two never share one object.
            selectedDate = (Calendar) startDate.clone();
        } else if (selectedDate.after(endDate)) {
            selectedDate = (Calendar) endDate.clone();
        }
        int year = selectedDate.get(Calendar.YEAR);
        int month = selectedDate.get(Calendar.MONTH);
        int day = selectedDate.get(Calendar.DAY_OF_MONTH);
        int hour = selectedDate.get(Calendar.HOUR_OF_DAY);
        int minute = selectedDate.get(Calendar.MINUTE);

        setRange(yearPicker, startDate.get(Calendar.YEAR), endDate.get(Calendar.YEAR), year, 0, "年");

        // A wheel is limited by a bound only while every larger field equals that bound's.
        // Example: with start 2020-03-15 10:30 and selection 2020-03-20, the month wheel runs
        // 2..11 and the day wheel 15..31, but the hour wheel runs 0..23 because day 20 is not 15.
        boolean atStart = year == startDate.get(Calendar.YEAR);
        boolean atEnd = year == endDate.get(Calendar.YEAR);
        setRange(monthPicker, atStart ? startDate.get(Calendar.MONTH) : 0,
                atEnd ? endDate.get(Calendar.MONTH) : 11, month, 1, "月");

        atStart = atStart && month == startDate.get(Calendar.MONTH);
        atEnd = atEnd && month == endDate.get(Calendar.MONTH);
        setRange(dayPicker, atStart ? startDate.get(Calendar.DAY_OF_MONTH) : 1,
                atEnd ? endDate.get(Calendar.DAY_OF_MONTH) : selectedDate.getActualMaximum(Calendar.DAY_OF_MONTH), day, 0, "日");

        atStart = atStart && day == startDate.get(Calendar.DAY_OF_MONTH);
        atEnd = atEnd && day == endDate.get(Calendar.DAY_OF_MONTH);
        setRange(hourPicker, atStart ? startDate.get(Calendar.HOUR_OF_DAY) : 0,
                atEnd ? endDate.get(Calendar.HOUR_OF_DAY) : 23, hour, 0, "时");

        atStart = atStart && hour == startDate.get(Calendar.HOUR_OF_DAY);
        atEnd = atEnd && hour == endDate.get(Calendar.HOUR_OF_DAY);
        setRange(minutePicker, atStart ? startDate.get(Calendar.MINUTE) : 0,
                atEnd ? endDate.get(Calendar.MINUTE) : 59, minute, 0, "分");
    }

    // shownOffset: what is added for display (months are 0-based, shown from 01).
    private static void setRange(NumberPicker picker, int min, int max, int value, int shownOffset, String unit) {
        // The old labels must go before the range changes, or NumberPicker rejects the new range.
        picker.setDisplayedValues(null);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // One label per value, so a 2..11 month range gives ten labels, "03月" through "12月".
        String[] labels = new String[max - min + 1];
        for (int i = 0; i < labels.length; i++) {
            // %02d pads to two digits, so 5 is shown as "05".
            labels[i] = String.format(Locale.getDefault(), "%02d%s", min + i + shownOffset, unit);
        }
        picker.setDisplayedValues(labels);
        // Set last, after the range; the clamp in refresh keeps the value within min..max.
        picker.setValue(value);
    }
}
