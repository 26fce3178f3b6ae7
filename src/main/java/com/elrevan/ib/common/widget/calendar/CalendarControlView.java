/*
 * Holds one Calendar position and turns it into a day, a Monday-to-Sunday week or a whole-month
 * range, shown as a short label between two step buttons. The add and sub buttons move the
 * position by one unit of currentType through shiftDate, which refuses forward steps that reach
 * the present. Every accepted step, type switch or new Calendar ends in refresh. refresh computes
 * the bounds on the shared calendar, restores the original instant, updates the label and pushes
 * the range to rangeCallback. Tapping the label reports the range start to clickCallback, and
 * getTime reads the last range from four fields.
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

public class CalendarControlView extends LinearLayout implements View.OnClickListener {
    ImageView addButton;
    ImageView subButton;
    TextView timeText;

    private View rootView;
    /**
     * Live position the range is derived from. It keeps the full time of day, and refresh puts
     * that instant back after computing bounds. It starts at the moment of construction.
     */
    Calendar calendar = Calendar.getInstance();

    /**
     * Calendar field used both as the step unit in shiftDate and to pick the range shape in
     * refresh. MONTH and DATE get their own shapes, and any other value is treated as a week.
     */
    private int currentType = Calendar.DATE;

    /**
     * Bounds of the last computed range, kept as yyyy-MM-dd HH:mm:ss text and as epoch
     * milliseconds. They start empty and zero, and the refresh run by the constructor fills them.
     */
    private String startTimeStr = "";
    private String endTimeStr = "";
    private long startTime = 0;
    private long endTime = 0;

    private RangeCallback rangeCallback;

    private ClickCallback clickCallback;

    /**
     * Returns the live instance, so changes made through it do not show in the label or bounds
     * until refresh runs.
     */
    public Calendar getCalendar() {
        return calendar;
    }

    /**
     * Keeps the caller's object rather than a copy and recomputes at once, so later edits by the
     * caller move this view too.
     */
    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
        refresh();
    }

    public CalendarControlView(Context context) {
        this(context, null);
    }

    public CalendarControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates into this view as root, sends all three children to onClick and computes the first
     * range. No callback is set yet, so that first range is only stored.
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add:
                shiftDate(true);
                break;
            case R.id.iv_sub:
                shiftDate(false);
                break;
            case R.id.tv_time:
                // Reports only the start of the range, e.g. the Monday at 00:00:00 in week mode.
                if (clickCallback != null) {
                    clickCallback.onTimeClick(startTime, startTimeStr);
                }
                break;
        }
    }

    /**
     * Steps one unit of currentType, and a forward step is kept only if the result is still
     * strictly before now. In DATE mode a calendar left at construction time plus one day lies in
     * the future, so the toast shows and the calendar is stepped back. A calendar that was first
     * moved back a day can return to today. Backward steps are never checked.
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
     * Finds start and end by moving the calendar to the range edges, so it saves the instant first
     * and restores it at the end. Without that, the next step would start from a normalized edge
     * instead of the chosen time.
     */
    public void refresh() {
        String text = "";
        Date date = calendar.getTime();
        switch (currentType) {
            case Calendar.MONTH:
                // Month label is a four-digit year and a two-digit month joined by a dot. The
                // start is the 1st at 00:00:00.
                text = DateUtils.formatDate(calendar.getTime().getTime(), "yyyy-MM");
                text = text.replace('-', '.');
                calendar.add(Calendar.MONTH, 0);
                calendar.set(Calendar.DATE, 1);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                startTime = calendar.getTime().getTime();
                startTimeStr = DateUtils.formatDate(startTime, "yyyy-MM-dd HH:mm:ss");
                // After moving to the 1st of the next month, DATE 0 resolves to the last day of
                // the original month, e.g. the 31st for a 31-day month or the 28th or 29th for
                // February.
                calendar.add(Calendar.MONTH, 1);
                calendar.set(Calendar.DATE, 0);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                // 24 * 3600 * 1000 - 1000 is 86,399,000 ms, and the int product fits without
                // overflow. The end therefore lands at 23:59:59 of the same day.
                endTime = calendar.getTime().getTime() + 24 * 3600 * 1000 - 1000;
                endTimeStr = DateUtils.formatDate(endTime, "yyyy-MM-dd HH:mm:ss");
                break;
            case Calendar.WEEK_OF_MONTH:
            default:
                // Week runs from Monday to the following Sunday
                if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                    // A Sunday is first moved back to Saturday. In a week that starts on Sunday,
                    // setting MONDAY on the Sunday itself would move forward a day. From Saturday
                    // it resolves to the Monday six days before the original Sunday.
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
                    // SATURDAY and then one added day reaches the Sunday after the Monday, whether
                    // the week starts on Sunday or Monday. Setting SUNDAY directly could land on
                    // the Sunday before.
                    calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
                    calendar.add(Calendar.DATE, 1);
                    text += DateUtils.formatDate(calendar.getTime().getTime(), "MM-dd").replace('-', '.');
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    endTime = calendar.getTime().getTime() + 24 * 3600 * 1000 - 1000;
                    endTimeStr = DateUtils.formatDate(endTime, "yyyy-MM-dd HH:mm:ss");

                } else {
                    // For Monday to Saturday, setting MONDAY stays within the same
                    // Monday-to-Sunday week.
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
                // Day mode labels MM.dd only, without the year. The range runs from 00:00:00 to
                // 23:59:59 of the chosen day.
                text = DateUtils.formatDate(calendar.getTime().getTime(), "MM-dd");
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
        // Restores the saved instant, undoing every edge move above.
        calendar.setTime(date);
        timeText.setText(text);
        // Fires on every refresh, including those caused by setCalendar and setCurrentType, not
        // only on button steps.
        if (rangeCallback != null) {
            rangeCallback.onRangeChanged(startTimeStr, endTimeStr, startTime, endTime);
            Log.i("startTimeStr-entTimeStr", startTimeStr + "####" + endTimeStr);
        }

    }

    /**
     * Snapshot of the last range: start text, end text, then the start and end milliseconds as
     * decimal strings.
     */
    public String[] getTime() {
        String[] arr = new String[4];
        arr[0] = startTimeStr;
        arr[1] = endTimeStr;
        arr[2] = String.valueOf(startTime);
        arr[3] = String.valueOf(endTime);
        return arr;
    }

    public void setCalendarControlViewCallBack(RangeCallback rangeCallback) {
        this.rangeCallback = rangeCallback;
    }

    public void setClickCallBack(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    public int getCurrentType() {
        return currentType;
    }

    /**
     * Changes the range shape and step unit without moving the calendar position, and pushes the
     * new range to rangeCallback straight away.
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
