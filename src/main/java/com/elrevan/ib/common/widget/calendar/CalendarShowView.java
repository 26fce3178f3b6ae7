/*
 * Stepping range control over a single calendar, where the day label includes the year and
 * setClickEnable can disable the step buttons. shiftDate moves the position by one unit of
 * currentType and rejects forward steps that reach now. refresh derives the day, Monday-to-Sunday
 * or month bounds, restores the position, updates the label and reports to rangeCallback. A tap on
 * the label sends the range start to clickCallback, and getTime returns the last bounds.
 */
package com.elrevan.ib.common.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrevan.ib.R;
import com.quanonia.jyutil.DateUtils;
import com.quanonia.jyutil.ToastUtils;

import java.util.Calendar;
import java.util.Date;

public class CalendarShowView extends LinearLayout implements View.OnClickListener {
    ImageView addButton;
    ImageView subButton;
    TextView timeText;

    private View rootView;
    /**
     * Selected instant, with time of day kept. getCalendar hands out this same object.
     */
    Calendar calendar = Calendar.getInstance();

    /**
     * DATE by default. It is both the step unit and the range shape, and values other than MONTH
     * and DATE produce week ranges.
     */
    private int currentType = Calendar.DATE;

    private String startTimeStr = "";
    private String endTimeStr = "";
    private long startTime = 0;
    private long endTime = 0;

    private RangeCallback rangeCallback;

    private ClickCallback clickCallback;

    public Calendar getCalendar() {
        return calendar;
    }

    /**
     * Keeps the caller's object and refreshes, so the label and callback follow the new position
     * at once.
     */
    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
        refresh();
    }

    public CalendarShowView(Context context) {
        this(context, null);
    }

    public CalendarShowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarShowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the add/sub layout, routes all three children to onClick and computes an initial
     * range while no callback is set yet.
     */
    private void initView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.item_calendar_add_sub, this, true);
        addButton = rootView.findViewById(R.id.iv_add);
        subButton = rootView.findViewById(R.id.iv_sub);
        timeText = rootView.findViewById(R.id.tv_time);
        addButton.setOnClickListener(this);
        subButton.setOnClickListener(this);
        timeText.setOnClickListener(this);
        refresh();
    }

    /***
     * 设置时间是否可以点击
     *
     * @param isEnable
     */
    public void setClickEnable(boolean isEnable) {
        // Only the step buttons change. The label keeps its listener, so taps still reach
        // clickCallback while stepping is disabled.
        if (isEnable) {
            addButton.setEnabled(true);
            subButton.setEnabled(true);
        } else {
            addButton.setEnabled(false);
            subButton.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add:
                shiftDate(true);
                break;
            case R.id.iv_sub:
                shiftDate(false);
                break;
            // The label reports the range start, both in milliseconds and as text.
            case R.id.tv_time:
                if (clickCallback != null) {
                    clickCallback.onTimeClick(startTime, startTimeStr);
                }
                break;
        }
    }

    /**
     * A forward step must leave the calendar strictly before the current moment. In WEEK_OF_MONTH
     * mode the calendar moves seven days. A position in the current week moved forward is
     * therefore already in the future, and after the toast it is stepped back.
     */
    private void shiftDate(boolean isAdd) {
        if (isAdd) {
            calendar.add(currentType, 1);
            if (!calendar.before(Calendar.getInstance())) {
                ToastUtils.showToast("查询时间不能超出当前时间");
                calendar.add(currentType, -1);
                return;
            }
        } else {
            calendar.add(currentType, -1);
        }

        refresh();
    }

    /**
     * Uses the calendar as scratch space: it is pushed to the range edges to read times, then
     * reset with setTime to the instant saved here.
     */
    public void refresh() {
        String text = "";
        Date date = calendar.getTime();
        switch (currentType) {
            case Calendar.MONTH:
                text = DateUtils.formatDate(calendar.getTime().getTime(), "yyyy-MM");
                text = text.replace('-', '.');
                // Month start is the 1st at midnight. add(MONTH, 0) changes nothing.
                calendar.add(Calendar.MONTH, 0);
                calendar.set(Calendar.DATE, 1);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                startTime = calendar.getTime().getTime();
                startTimeStr = DateUtils.formatDate(startTime, "yyyy-MM-dd HH:mm:ss");
                // One month forward and DATE 0 lands on the last day of the starting month, such
                // as the 31st for a 31-day month.
                calendar.add(Calendar.MONTH, 1);
                calendar.set(Calendar.DATE, 0);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                // 86,400,000 - 1,000 = 86,399,000 ms after that midnight, which is 23:59:59. The
                // int product fits without overflow.
                endTime = calendar.getTime().getTime() + 24 * 3600 * 1000 - 1000;
                endTimeStr = DateUtils.formatDate(endTime, "yyyy-MM-dd HH:mm:ss");
                break;
            case Calendar.WEEK_OF_MONTH:
            default:
                // Week runs from Monday to the following Sunday
                if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                    // On a Sunday, the calendar backs up a day so that MONDAY resolves to the
                    // Monday six days earlier. Under a Sunday-first week, setting MONDAY on the
                    // Sunday itself would jump a day ahead.
                    calendar.add(Calendar.DATE, -1);
                    calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                    text = DateUtils.formatDate(calendar.getTime().getTime(), "MM-dd");
                    text = text.replace('-', '.');
                    text += " - ";
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    startTime = calendar.getTime().getTime();
                    startTimeStr = DateUtils.formatDate(startTime, "yyyy-MM-dd HH:mm:ss");
                    // From Monday, SATURDAY and then one added day reaches the closing Sunday.
                    // Setting SUNDAY directly could instead go back to the Sunday before the
                    // Monday.
                    calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
                    calendar.add(Calendar.DATE, 1);
                    text += DateUtils.formatDate(calendar.getTime().getTime(), "MM-dd").replace('-', '.');
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    endTime = calendar.getTime().getTime() + 24 * 3600 * 1000 - 1000;
                    endTimeStr = DateUtils.formatDate(endTime, "yyyy-MM-dd HH:mm:ss");

                } else {
                    // For Monday to Saturday, the Monday found here is on or before the chosen
                    // day.
                    calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                    text = DateUtils.formatDate(calendar.getTime().getTime(), "MM-dd");
                    text = text.replace('-', '.');
                    text += " - ";
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    startTime = calendar.getTime().getTime();
                    startTimeStr = DateUtils.formatDate(startTime, "yyyy-MM-dd HH:mm:ss");
                    calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
                    calendar.add(Calendar.DATE, 1);
                    text += DateUtils.formatDate(calendar.getTime().getTime(), "MM-dd").replace('-', '.');
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    endTime = calendar.getTime().getTime() + 24 * 3600 * 1000 - 1000;
                    endTimeStr = DateUtils.formatDate(endTime, "yyyy-MM-dd HH:mm:ss");

                }
                break;
            case Calendar.DATE:
                // This day label carries the year: yyyy.MM.dd after dashes are swapped for dots.
                text = DateUtils.formatDate(calendar.getTime().getTime(), "yyyy-MM-dd");
                text = text.replace('-', '.');
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                startTime = calendar.getTime().getTime();
                startTimeStr = DateUtils.formatDate(startTime, "yyyy-MM-dd HH:mm:ss");
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                endTime = calendar.getTime().getTime() + 24 * 3600 * 1000 - 1000;
                endTimeStr = DateUtils.formatDate(endTime, "yyyy-MM-dd HH:mm:ss");
                break;
        }
        // Puts the saved instant back before anything else reads calendar.
        calendar.setTime(date);
        timeText.setText(text);
        // Notified from every refresh, including those from setCalendar and setCurrentType.
        if (rangeCallback != null) {
            rangeCallback.onRangeChanged(startTimeStr, endTimeStr, startTime, endTime);
            Log.i("startTimeStr-entTimeStr", startTimeStr + "####" + endTimeStr);
        }

    }

    /**
     * Last computed bounds: start text, end text, start millis, end millis.
     */
    public String[] getTime() {
        String[] arr = new String[4];
        arr[0] = startTimeStr;
        arr[1] = endTimeStr;
        arr[2] = String.valueOf(startTime);
        arr[3] = String.valueOf(endTime);
        return arr;
    }

    public void setCalendarShowViewCallBack(RangeCallback rangeCallback) {
        this.rangeCallback = rangeCallback;
    }

    public void setClickCallBack(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    public int getCurrentType() {
        return currentType;
    }

    /**
     * Sets the step unit and range shape without moving the position, then recomputes.
     */
    public void setCurrentType(int currentType) {
        this.currentType = currentType;
        refresh();
    }

    public interface RangeCallback {
        void onRangeChanged(String startTimeStr, String endTimeStr, long startTime, long endTime);
    }

    public interface ClickCallback {
        void onTimeClick(long time, String startTimeStr);
    }
}
