/*
 * Shows one period that can be stepped back and forth: a day, a calendar month or a
 * Monday-to-Sunday week, chosen by the Calendar field in type. It also computes the period's start
 * and end times. The add and sub buttons move the shared Calendar by one unit of that field, and a
 * forward step is refused once it reaches the present. Each move, setCalendar and setCurrentType
 * end in refresh, which formats the label, recomputes the range fields, restores the Calendar's
 * instant and then reports the range to the OnRangeChangeListener. Tapping the label reports the
 * range start to the OnDateClickListener.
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

public class KpiCalendarControlView extends LinearLayout implements View.OnClickListener {


    private View contentView;
    /**
     * Holds the instant being shown, starting at the current moment; the range helpers move it to
     * range boundaries, and refresh puts it back afterwards.
     */
    Calendar calendar = Calendar.getInstance();

    ImageView subButton;
    ImageView addButton;
    TextView timeText;

    /**
     * Calendar.MONTH and DAY_OF_MONTH select the month and day ranges, and any other value selects
     * the week range in refresh; changeDate also steps by this field.
     */
    private int type = Calendar.DAY_OF_MONTH;

    private String startTimeStr = "";
    private String endTimeStr = "";
    private long startTime = 0;
    private long endTime = 0;

    private OnRangeChangeListener callBack;
    private OnDateClickListener clickCallBack;

    public Calendar getCalendar() {
        return calendar;
    }

    /**
     * Keeps the given instance itself rather than a copy, so the caller and this view share it; it
     * then refreshes and notifies.
     */
    public void setCalendar(Calendar mCalendar) {
        this.calendar = mCalendar;
        refresh();
    }

    public KpiCalendarControlView(Context context) {
        this(context, null);
    }

    public KpiCalendarControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KpiCalendarControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // This first refresh runs before any listener can be set, so it only fills the label and
        // the range fields.
        contentView = LayoutInflater.from(context).inflate(R.layout.item_calendar_add_sub, this, true);

        addButton = contentView.findViewById(R.id.iv_add);
        subButton = contentView.findViewById(R.id.iv_sub);
        timeText = contentView.findViewById(R.id.tv_time);

        addButton.setOnClickListener(this);
        subButton.setOnClickListener(this);
        timeText.setOnClickListener(this);

        refresh();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_add:
            changeDate(true);
            break;
        case R.id.iv_sub:
            changeDate(false);
            break;
        case R.id.tv_time:
            if (clickCallBack != null) {
                // Reports the start of the current range, e.g. the start of the shown day in day
                // mode.
                clickCallBack.onDateClick(startTime, startTimeStr);
            }
            break;
        }
    }


    private void changeDate(boolean add) {

        if (add) {
            // A forward step is kept only if the result is still before now. For example, in day
            // mode with today shown, adding a day lands in the future, so a toast appears and the
            // step is undone with no refresh.
            calendar.add(this.type, 1);
            if (!calendar.before(Calendar.getInstance())) {
                ToastUtils.showToast("查询时间不能超出当前时间");
                calendar.add(this.type, -1);
                return;
            }


        } else {
            // Stepping back has no lower limit.
            calendar.add(type, -1);
        }
        refresh();
    }

    public void refresh() {
        // Saved because each branch below moves the Calendar to range boundaries; the setTime
        // below restores it, so the next step starts from the shown instant rather than from a
        // range end.
        Date date = calendar.getTime();
        String cur;
        if (this.type == Calendar.MONTH) {
            cur = formatMonthRange();
        } else if (type == Calendar.DAY_OF_MONTH) {
            cur = DateUtils.formatDate(calendar.getTime().getTime(), "yyyy-MM-dd").replace('-', '.');
            // The day range starts with the hour, minute and second of the shown day set to zero.
            // setEndOfDay adds 86,400,000 − 1,000 ms to that start, which ends at 23:59:59 on a
            // 24-hour day.
            setStartOfDay(calendar.getTime());
            setEndOfDay(calendar.getTime());
        } else {
            cur = formatWeekRange();
        }
        //fix days data change
        calendar.setTime(date);

        timeText.setText(cur);

        if (callBack != null) {
            callBack.onRangeChanged(startTimeStr, endTimeStr, startTime, endTime);
            Log.i("startTimeStr-entTimeStr", startTimeStr + "####" + endTimeStr);
        }
    }

    private String formatWeekRange() {
        String date;
        // On a Sunday the Calendar first steps back to Saturday, so setting MONDAY picks the
        // Monday before it even in weeks that begin on Sunday; either way the range runs from
        // Monday to the following Sunday.
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            String cur = DateUtils.formatDate(calendar.getTime().getTime(), "yyyy-MM-dd").replace('-', '.');
            setStartOfDay(calendar.getTime());

            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            String end = DateUtils.formatDate(calendar.getTime().getTime(), "yyyy-MM-dd").replace('-', '.');
            date = cur + " - " + end;
            setEndOfDay(calendar.getTime());
        } else {
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            String cur = DateUtils.formatDate(calendar.getTime().getTime(), "yyyy-MM-dd").replace('-', '.');
            setStartOfDay(calendar.getTime());

            // Sunday is reached as Saturday plus one day, because setting SUNDAY directly could go
            // back to the start of a Sunday-first week.
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            String end = DateUtils.formatDate(calendar.getTime().getTime(), "yyyy-MM-dd").replace('-', '.');
            date = cur + " - " + end;
            setEndOfDay(calendar.getTime());
        }
        return date;
    }

    private String formatMonthRange() {
        String date = DateUtils.formatDate(calendar.getTime().getTime(), "yyyy-MM").replace('-', '.');
        // Adding zero months leaves the date unchanged; the start is then set to day 1 at 00:00:00
        // of the shown month.
        calendar.add(Calendar.MONTH, 0);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        startTime = calendar.getTime().getTime();
        startTimeStr = DateUtils.formatDate(startTime, "yyyy-MM-dd HH:mm:ss");

        calendar.add(Calendar.MONTH, 1);
        // Day 0 of the next month resolves to the last day of this month, e.g. day 30 in a 30-day
        // month, so endTime falls on that day at 23:59:59.
        calendar.set(Calendar.DAY_OF_MONTH, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        endTime = calendar.getTime().getTime() + 60 * 60 * 24 * 1000 - 1000;
        endTimeStr = DateUtils.formatDate(endTime, "yyyy-MM-dd HH:mm:ss");
        return date;
    }

    /**
     * Sets startTime and its text from the given instant with hour, minute and second set to zero,
     * and leaves the shared Calendar at that moment.
     */
    private void setStartOfDay(Date date) {
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        startTime = calendar.getTime().getTime();
        startTimeStr = DateUtils.formatDate(startTime, "yyyy-MM-dd HH:mm:ss");
    }

    private void setEndOfDay(Date date) {
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        endTime = calendar.getTime().getTime() + 60 * 60 * 24 * 1000 - 1000;
        endTimeStr = DateUtils.formatDate(endTime, "yyyy-MM-dd HH:mm:ss");
    }

    public String[] getTime() {
        return new String[]{startTimeStr, endTimeStr, String.valueOf(startTime), String.valueOf(endTime)};
    }

    public interface OnRangeChangeListener {
        /**
         * 日历切换
         *
         * @param startTimeStr
         * @param endTimeStr
         * @param startTime
         * @param endTime
         */
        void onRangeChanged(String startTimeStr, String endTimeStr, long startTime, long endTime);
    }

    /**
     * Only one range listener is kept; setting a new one replaces the old.
     */
    public void setCalendarControlViewCallBack(OnRangeChangeListener callBack) {
        this.callBack = callBack;
    }

    public interface OnDateClickListener {
        /**
         * 日历中间点击
         *
         * @param date
         * @param dateStr
         */
        void onDateClick(long date, String dateStr);
    }

    public void setClickCallBack(OnDateClickListener clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    public int getCurrentType() {
        return type;
    }

    /**
     * The Calendar is not moved; the range is worked out again for the new type around the same
     * instant, and the listener is notified.
     */
    public void setCurrentType(int type) {
        this.type = type;
        refresh();
    }
}
