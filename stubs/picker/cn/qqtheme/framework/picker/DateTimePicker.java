// Stand-in for the AndroidPicker library: the date picker, a dialog of Android NumberPickers for
// year, month and (in mode 0) day, kept within the range given; confirming hands the picked date to
// the listener as strings, month and day with two digits (hour and minute are the initial ones).
package cn.qqtheme.framework.picker;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;

public class DateTimePicker {

    /** Listener of mode 0 (year, month, day). */
    public interface OnYearMonthDayTimePickListener {
        void onDateTimePicked(String year, String month, String day, String hour, String minute);
    }

    /** Listener of mode 1 (year, month). */
    public interface OnYearMonthTimePickListener {
        void onDateTimePicked(String year, String month, String hour, String minute);
    }

    private final Context context;
    /** 0: year, month and day; 1: year and month. */
    private final int mode;
    private int startYear = 1970, startMonth = 1, startDay = 1;
    private int endYear = 2100, endMonth = 12, endDay = 31;
    private int year = startYear, month = 1, day = 1, hour, minute;
    private int lineColor = 0xFFCCCCCC;
    private int labelColor = 0xFF000000;
    private int textColor = 0xFF000000;
    private OnYearMonthDayTimePickListener dayListener;
    private OnYearMonthTimePickListener monthListener;
    private NumberPicker yearPicker, monthPicker, dayPicker;

    /** timeMode -1: no hour and minute wheels. */
    public DateTimePicker(Context context, int mode, int timeMode) {
        this.context = context;
        this.mode = mode;
    }

    /** Spacing of the wheel rows: NumberPicker spaces its own rows. */
    public void setLineSpaceMultiplier(float lineSpaceMultiplier) {
    }

    /** Colour of the line above the wheels. */
    public void setTopLineColor(int color) {
        lineColor = color;
    }

    /** Colour of the year / month / day labels. */
    public void setLabelTextColor(int color) {
        labelColor = color;
    }

    /** Colours of the selected and the other wheel texts (NumberPicker shows all in one colour). */
    public void setTextColor(int selectedColor, int normalColor) {
        textColor = selectedColor;
    }

    /** Earliest date that can be picked (month 1-12). */
    public void setDateRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    /** Latest date that can be picked (month 1-12). */
    public void setDateRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    /** Initial selection in mode 0. */
    public void setSelectedItem(int year, int month, int day, int hour, int minute) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
    }

    /** Initial selection in mode 1. */
    public void setSelectedItem(int year, int month, int hour, int minute) {
        setSelectedItem(year, month, 1, hour, minute);
    }

    public void setOnDateTimePickListener(OnYearMonthDayTimePickListener listener) {
        dayListener = listener;
    }

    public void setOnDateTimePickListener(OnYearMonthTimePickListener listener) {
        monthListener = listener;
    }

    /** Shows the picker. */
    public void show() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        View line = new View(context);
        line.setBackgroundColor(lineColor);
        root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        root.addView(wheels);

        yearPicker = wheel(wheels, "年", startYear, endYear, year);
        monthPicker = wheel(wheels, "月", 1, 12, month);
        // Every mode but 0 is shown as year and month, while AndroidPicker's picker also has a
        // month-and-day mode.
        if (mode == 0) {
            dayPicker = wheel(wheels, "日", 1, 31, day);
        }
        NumberPicker.OnValueChangeListener limits = (picker, oldValue, newValue) -> limit();
        yearPicker.setOnValueChangedListener(limits);
        monthPicker.setOnValueChangedListener(limits);
        limit();

        // The wheels appear in a centred AlertDialog here; AndroidPicker shows its picker as a
        // popup of scroll wheels at the bottom of the screen.
        new AlertDialog.Builder(context)
                .setView(root)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> submit())
                .show();
    }

    private NumberPicker wheel(LinearLayout wheels, String label, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // NumberPicker has setTextColor only from API 29, so below that the colour from
        // setTextColor is dropped. The library's wheels take their colour on every version.
        if (Build.VERSION.SDK_INT >= 29) {
            picker.setTextColor(textColor);
        }
        wheels.addView(picker);
        TextView text = new TextView(context);
        text.setText(label);
        text.setTextColor(labelColor);
        wheels.addView(text);
        return picker;
    }

    /** Narrows the month and day wheels to the range and to the days of the picked month. */
    private void limit() {
        int y = yearPicker.getValue();
        monthPicker.setMinValue(y == startYear ? startMonth : 1);
        monthPicker.setMaxValue(y == endYear ? endMonth : 12);
        if (dayPicker != null) {
            int m = monthPicker.getValue();
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(y, m - 1, 1);
            int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            dayPicker.setMinValue(y == startYear && m == startMonth ? startDay : 1);
            dayPicker.setMaxValue(y == endYear && m == endMonth ? Math.min(endDay, days) : days);
        }
    }

    private void submit() {
        String y = String.valueOf(yearPicker.getValue());
        String m = two(monthPicker.getValue());
        if (dayPicker != null && dayListener != null) {
            dayListener.onDateTimePicked(y, m, two(dayPicker.getValue()), two(hour), two(minute));
        } else if (dayPicker == null && monthListener != null) {
            monthListener.onDateTimePicked(y, m, two(hour), two(minute));
        }
    }

    private static String two(int value) {
        return String.format("%02d", value);
    }
}
