/*
 * Combines a KpiCalendarControlView and a two-segment switch into one calendar widget, and relays
 * their events to a single KpiCalendarCallback. Choosing a segment sets the type on the control
 * view. The control view's refresh then reports the new range back through onRangeChanged, which
 * caches it here and forwards it. Date clicks pass straight through to the callback. getTime
 * returns the cached range at any time.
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

public class KPICalendarView
        extends LinearLayout
        implements KpiCalendarControlView.OnRangeChangeListener, KpiCalendarControlView.OnDateClickListener {

    private View contentView;
    private KpiCalendarControlView controlView;
    SegmentedControl segmentedControl;
    /**
     * Null until setCallBack is called, so ranges produced during construction are cached but not
     * forwarded.
     */
    private KpiCalendarCallback callBack;
    /**
     * The view starts in day mode.
     */
    private int type = Calendar.DAY_OF_MONTH;
    /**
     * Filled by onRangeChanged; the setCurrentType call at the end of initView already fills these
     * during construction.
     */
    private String startTimeStr = "";
    private String endTimeStr = "";
    private long startTime = 0;
    private long endTime = 0;

    /**
     * Returns the control view's own Calendar instance; changing it updates neither the label nor
     * the range until a refresh, such as the one setCalendar triggers.
     */
    public Calendar getCalendar() {
        return controlView.getCalendar();
    }

    public void setCalendar(Calendar mCalendar) {
        controlView.setCalendar(mCalendar);
    }

    public KPICalendarView(Context context) {
        this(context, null);
    }

    public KPICalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KPICalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_kpi_calendar, this, true);
        controlView = contentView.findViewById(R.id.calendarControlView);
        // The range listener must be set before the setCurrentType call below, so that the first
        // range reaches onRangeChanged here.
        controlView.setCalendarControlViewCallBack(this);
        controlView.setClickCallBack(this);
        segmentedControl = contentView.findViewById(R.id.sg_control);
        segmentedControl.setOnItemSelectedListener(new SegmentedControl.OnItemSelectedListener() {
            @Override
            public void onItemSelected(Segmented segmented, int position) {
                // The callback hears the raw segment position before it is mapped to a Calendar
                // field; a position other than 0 or 1 keeps the previous type but still refreshes
                // the control view.
                if (callBack != null) {
                    callBack.onTypeSelected(position);
                }
                switch (position) {
                case 0:
                    type = Calendar.MONTH;
                    break;
                case 1:
                    type = Calendar.DAY_OF_MONTH;
                    break;
                }
                controlView.setCurrentType(type);
            }
        });
        controlView.setCurrentType(type);
    }

    private void notifyCallBack() {
        if (callBack != null) {
            callBack.onRangeChanged(startTimeStr, endTimeStr, startTime, endTime);
            Log.i("startTimeStr-entTimeStr", startTimeStr + "####" + endTimeStr);
        }
    }

    /**
     * Order is start text, end text, start millis, end millis, with the last two as decimal
     * strings.
     */
    public String[] getTime() {
        return new String[]{startTimeStr, endTimeStr, String.valueOf(startTime), String.valueOf(endTime)};
    }

    /**
     * The new callback is invoked at once, so it must be non-null; it receives position 0, and
     * neither the type nor the segment selection changes here.
     */
    public void setCallBack(KpiCalendarCallback callBack) {
        this.callBack = callBack;
        callBack.onTypeSelected(0);
    }

    public interface KpiCalendarCallback {
        /**
         * 日历切换
         *
         * @param startTimeStr
         * @param endTimeStr
         * @param startTime
         * @param endTime
         */
        void onRangeChanged(String startTimeStr, String endTimeStr, long startTime, long endTime);

        /**
         * 日历中间日期点击
         *
         * @param time
         * @param timeStr
         */
        void onDateClick(long time, String timeStr);

        /**
         * 月/日切换
         *
         * @param type
         */
        void onTypeSelected(int type);
    }

    /**
     * 日历切换-回调
     *
     * @param startTimeStr
     * @param endTimeStr
     * @param startTime
     * @param endTime
     */
    @Override
    public void onRangeChanged(String startTimeStr, String endTimeStr, long startTime, long endTime) {
        // Cached before notifying, so getTime agrees with what the callback was just told.
        this.startTimeStr = startTimeStr;
        this.endTimeStr = endTimeStr;
        this.startTime = startTime;
        this.endTime = endTime;
        notifyCallBack();
    }

    /**
     * 日历中间点击-回调
     *
     * @param time
     * @param timeStr
     */
    @Override
    public void onDateClick(long time, String timeStr) {
        if (callBack != null) {
            callBack.onDateClick(time, timeStr);
        }
    }

    public int getCurrentType() {
        return type;
    }

    public void setCurrentType(int type) {
        this.type = type;

        // Only these two types move the segment selection, to the segment that means them in the
        // listener, but the control view is updated for any type.
        switch (type) {
        case Calendar.MONTH:
            segmentedControl.setSelectItem(0);
            break;
        case Calendar.DAY_OF_MONTH:
            segmentedControl.setSelectItem(1);
            break;
        }

        controlView.setCurrentType(type);
    }
}
