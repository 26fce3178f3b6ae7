/*
 * Wraps a CalendarControlView, caching its range results and forwarding them to one
 * IncomeCalendarCallback. Beside it sits a segmented control that does not change the range type:
 * segment taps reach the callback only as a position. The range type is driven by setCurrentType,
 * which updates the highlight and the control view together.
 */
package com.elrevan.ib.common.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.elrevan.ib.R;
import com.quanonia.jyui.widget.Segmented;
import com.quanonia.jyui.widget.SegmentedControl;

import java.util.Calendar;

public class IncomeCalendarView extends LinearLayout implements CalendarControlView.RangeCallback, CalendarControlView.ClickCallback {
    SegmentedControl segmentedControl;

    private View rootView;

    /**
     * Kept for getCurrentType and for the first setCurrentType on the control view at
     * construction.
     */
    private int currentType = Calendar.DATE;
    private String startTimeStr = "";
    private String endTimeStr = "";
    private long startTime = 0;
    private long endTime = 0;

    private CalendarControlView controlView;

    private IncomeCalendarCallback callback;

    public Calendar getCalendar() {
        return controlView.getCalendar();
    }

    public void setCalendar(Calendar calendar) {
        controlView.setCalendar(calendar);
    }

    public IncomeCalendarView(Context context) {
        this(context, null);
    }

    public IncomeCalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IncomeCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Callbacks are set on the control view before its first setCurrentType, so the
     * construction-time range is cached here. The outer callback is still null then and receives
     * nothing.
     */
    private void initView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_income_calendar, this, true);
        controlView = rootView.findViewById(R.id.calendarControlView);
        controlView.setCalendarControlViewCallBack(this);
        controlView.setClickCallBack(this);
        segmentedControl = rootView.findViewById(R.id.sg_control);
        segmentedControl.setOnItemSelectedListener(new SegmentedControl.OnItemSelectedListener() {
            @Override
            public void onItemSelected(Segmented segmented, int position) {
                // Selection is passed through as a raw position, and the range type stays as it
                // was.
                if (callback != null) {
                    callback.onSegmentSelected(position);
                }
            }
        });
        controlView.setCurrentType(currentType);
    }

    private void notifyCallback() {
        if (callback != null) {
            callback.onRangeChanged(startTimeStr, endTimeStr, startTime, endTime);
            Log.i("startTimeStr-entTimeStr", startTimeStr + "####" + endTimeStr);
        }
    }

    public String[] getTime() {
        String[] arr = new String[4];
        arr[0] = startTimeStr;
        arr[1] = endTimeStr;
        arr[2] = String.valueOf(startTime);
        arr[3] = String.valueOf(endTime);
        return arr;
    }

    /**
     * Does not replay the range, so the first report arrives on the next change. getTime already
     * holds the cached range.
     */
    public void setCallBack(IncomeCalendarCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onRangeChanged(String startTimeStr, String endTimeStr, long startTime, long endTime) {
        this.startTimeStr = startTimeStr;
        this.endTimeStr = endTimeStr;
        this.startTime = startTime;
        this.endTime = endTime;
        notifyCallback();
    }

    @Override
    public void onTimeClick(long time, String startTimeStr) {
        if (callback != null) {
            callback.onTimeClick(time, startTimeStr);
        }
    }

    public interface IncomeCalendarCallback {
        void onRangeChanged(String startTimeStr, String endTimeStr, long startTime, long endTime);

        void onTimeClick(long time, String startTimeStr);

        void onSegmentSelected(int position);
    }

    public int getCurrentType() {
        return currentType;
    }

    /**
     * Only DATE and WEEK_OF_MONTH move the highlight. Any other type, such as MONTH, leaves the
     * highlight in place but is still applied to the control view, which refreshes and reports.
     */
    public void setCurrentType(int currentType) {
        this.currentType = currentType;
        switch (currentType) {
            case Calendar.DATE:
                segmentedControl.setSelectItem(0);
                break;
            case Calendar.WEEK_OF_MONTH:
                segmentedControl.setSelectItem(1);
                break;
        }
        controlView.setCurrentType(currentType);
    }
}
