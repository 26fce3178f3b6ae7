/*
 * Combines a segmented type selector with an embedded CalendarControlView and relays that
 * control's results outward. The segment listener maps positions to DATE, WEEK_OF_MONTH or MONTH
 * and hands the type to the control view. The control view's refresh then calls back
 * onRangeChanged. This class caches the four range values and forwards them, along with label
 * taps, to a single CalendarCallback.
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

public class CalendarView extends LinearLayout implements CalendarControlView.RangeCallback, CalendarControlView.ClickCallback {
    SegmentedControl segmentedControl;

    private View rootView;

    /**
     * Copy of the type chosen here. The control view holds its own copy, set through its
     * setCurrentType.
     */
    private int currentType = Calendar.DATE;
    private String startTimeStr = "";
    private String endTimeStr = "";
    private long startTime = 0;
    private long endTime = 0;

    private CalendarControlView controlView;

    private CalendarCallback callback;


    public Calendar getCalendar() {
        return controlView.getCalendar();
    }

    public void setCalendar(Calendar calendar) {
        controlView.setCalendar(calendar);
    }

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The control view's callbacks are registered before its setCurrentType call. The range it
     * computes at construction therefore already lands in this class's fields, even though no
     * outer callback exists yet.
     */
    private void initView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_calendar, this, true);
        controlView = rootView.findViewById(R.id.calendarControlView);
        controlView.setCalendarControlViewCallBack(this);
        controlView.setClickCallBack(this);
        segmentedControl = rootView.findViewById(R.id.sg_control);
        segmentedControl.setOnItemSelectedListener(new SegmentedControl.OnItemSelectedListener() {
            @Override
            public void onItemSelected(Segmented segmented, int position) {
                // Positions beyond 2 keep the previous type but still send it again, which
                // refreshes the range.
                switch (position) {
                    case 0:
                        currentType = Calendar.DATE;
                        break;
                    case 1:
                        currentType = Calendar.WEEK_OF_MONTH;
                        break;
                    case 2:
                        currentType = Calendar.MONTH;
                        break;
                }
                controlView.setCurrentType(currentType);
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
     * Applying the type again makes the control view refresh, which runs onRangeChanged and
     * delivers the current range to the new callback straight away.
     */
    public void setCalendarViewCallBack(CalendarCallback callback) {
        this.callback = callback;
        controlView.setCurrentType(currentType);
    }

    public int getCurrentType() {
        return currentType;
    }

    /**
     * Highlights the segment and reports the cached range. This method does not pass the type to
     * controlView.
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
            case Calendar.MONTH:
                segmentedControl.setSelectItem(2);
                break;
        }
        notifyCallback();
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

    public interface CalendarCallback {
        void onRangeChanged(String startTimeStr, String endTimeStr, long startTime, long endTime);

        void onTimeClick(long time, String startTimeStr);
    }
}
