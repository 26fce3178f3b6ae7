/*
 * Standalone day, week and month range picker. A segmented control chooses the range type, add and
 * sub buttons step the position, and a label shows the current range. Segment selection and
 * setCurrentType both set currentType and call the private refresh. refresh computes start and end
 * bounds on the shared calendar, restores its instant, updates the label and notifies
 * rangeCallback. shiftDate blocks forward steps that would reach the present. Here the label has
 * no click handling, and setCalendar does not recompute.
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
import com.quanonia.jyui.widget.Segmented;
import com.quanonia.jyui.widget.SegmentedControl;
import com.quanonia.jyutil.DateUtils;
import com.quanonia.jyutil.ToastUtils;

import java.util.Calendar;
import java.util.Date;

public class CalendarOldView extends LinearLayout implements View.OnClickListener {
  ImageView addButton;
  ImageView subButton;
  TextView timeText;
  SegmentedControl segmentedControl;

  private View rootView;
  /**
   * Current position, with its time of day preserved across refresh. At construction it holds the
   * construction moment.
   */
  Calendar calendar = Calendar.getInstance();

  /**
   * Starts as DATE, matching segment 0. It selects both the step unit and the range shape.
   */
  private int currentType = Calendar.DATE;

  private String startTimeStr = "";
  private String endTimeStr = "";
  private long startTime = 0;
  private long endTime = 0;

  private RangeCallback rangeCallback;

  public Calendar getCalendar() {
    return calendar;
  }

  /**
   * Stores the reference only. The label, bounds and getTime stay on the old range until the next
   * segment change, step or setCurrentType call.
   */
  public void setCalendar(Calendar calendar) {
    this.calendar = calendar;
  }

  public CalendarOldView(Context context) {
    this(context, null);
  }

  public CalendarOldView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CalendarOldView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void initView(Context context) {
    rootView = LayoutInflater.from(context).inflate(R.layout.layout_old_calendar, this, true);
    addButton = rootView.findViewById(R.id.iv_add);
    subButton = rootView.findViewById(R.id.iv_sub);
    timeText = rootView.findViewById(R.id.tv_time);
    segmentedControl = rootView.findViewById(R.id.sg_control);
    addButton.setOnClickListener(this);
    subButton.setOnClickListener(this);
    // Positions 0, 1 and 2 map to DATE, WEEK_OF_MONTH and MONTH. Any other position leaves the
    // type as it was but still refreshes. The refresh after this fills the bounds before any
    // callback can be set.
    segmentedControl.setOnItemSelectedListener(new SegmentedControl.OnItemSelectedListener() {
      @Override
      public void onItemSelected(Segmented segmented, int position) {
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
        refresh();
      }
    });
    refresh();
  }

  @Override
  public void onClick(View v) {
    // Only the two step buttons are routed here.
    switch (v.getId()) {
      case R.id.iv_add:
        shiftDate(true);
        break;
      case R.id.iv_sub:
        shiftDate(false);
        break;
    }
  }

  /**
   * Forward steps are tested against a fresh current time. In MONTH mode, a position in the
   * current month plus one month is in the future, so the toast shows and the calendar is moved
   * back one month. Backward steps are never checked.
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
   * Works on the live calendar to find the range edges and puts the saved instant back at the end.
   * Steps therefore keep running from the user's chosen time rather than from an edge.
   */
  private void refresh() {
    String text = "";
    Date date = calendar.getTime();
    switch (currentType) {
      case Calendar.MONTH:
        // Label is a four-digit year and a two-digit month joined by a dot.
        text = DateUtils.formatDate(calendar.getTime().getTime(), "yyyy-MM");
        text = text.replace('-', '.');
        calendar.add(Calendar.MONTH, 0);
        // add(MONTH, 0) leaves the value as it is. The start becomes the 1st at 00:00:00.
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        startTime = calendar.getTime().getTime();
        startTimeStr = DateUtils.formatDate(startTime, "yyyy-MM-dd HH:mm:ss");
        // DATE 0 after moving a month forward resolves to the last day of the original month, e.g.
        // 30 for a 30-day month and 28 or 29 for February.
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DATE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // Moved by 86,399,000 ms to 23:59:59 of the last day, as the string is.
        endTime = calendar.getTime().getTime() + 24 * 3600 * 1000 - 1000;
        endTimeStr = DateUtils.formatDate(endTime, "yyyy-MM-dd HH:mm:ss");
        break;
      case Calendar.WEEK_OF_MONTH:
      default:
        // Week runs from Monday to the following Sunday
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
          // Sunday closes the previous Monday-to-Sunday week, so the calendar first steps back to
          // Saturday. Setting MONDAY directly on a Sunday would move forward when the week starts
          // on Sunday.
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
          // SATURDAY and then one added day gives the Sunday that ends this week under either
          // first-day-of-week setting.
          calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
          calendar.add(Calendar.DATE, 1);
          text += DateUtils.formatDate(calendar.getTime().getTime(), "MM-dd").replace('-', '.');
          calendar.set(Calendar.HOUR_OF_DAY, 0);
          calendar.set(Calendar.MINUTE, 0);
          calendar.set(Calendar.SECOND, 0);
          endTime = calendar.getTime().getTime() + 24 * 3600 * 1000 - 1000;
          endTimeStr = DateUtils.formatDate(endTime, "yyyy-MM-dd HH:mm:ss");

        } else {
          // Any day from Monday to Saturday shares its week with the Monday that this set resolves
          // to.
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
        // Day label is MM.dd. Start and end are the chosen day's 00:00:00 and 23:59:59.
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
    calendar.setTime(date);
    timeText.setText(text);
    // Fires on every refresh once a callback is set, including segment changes and setCurrentType.
    if (rangeCallback != null) {
      rangeCallback.onRangeChanged(startTimeStr, endTimeStr, startTime, endTime);
      Log.i("startTimeStr-entTimeStr", startTimeStr + "####" + endTimeStr);
    }

  }

  /**
   * Values from the last refresh. The last two entries are the millisecond bounds as decimal
   * strings.
   */
  public String[] getTime() {
    String[] arr = new String[4];
    arr[0] = startTimeStr;
    arr[1] = endTimeStr;
    arr[2] = String.valueOf(startTime);
    arr[3] = String.valueOf(endTime);
    return arr;
  }

  /**
   * Setting the callback does not replay the current range, so read getTime to get it.
   */
  public void setCallBack(RangeCallback rangeCallback) {
    this.rangeCallback = rangeCallback;
  }

  public interface RangeCallback {
    void onRangeChanged(String startTimeStr, String endTimeStr, long startTime, long endTime);
  }

  public int getCurrentType() {
    return currentType;
  }

  /**
   * Moves the segment highlight for the three known types and refreshes. An unknown type keeps the
   * old highlight but is drawn as a week range.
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
    refresh();
  }
}
