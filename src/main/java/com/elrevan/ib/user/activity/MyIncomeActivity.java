/*
 * Shows one month of income through a calendar header and two fragments stacked in one container:
 * monthly income and orders. initData may read a starting month from the "params" JSON extra,
 * creates both fragments, wires the calendar callback, and then adds both fragments with only the
 * monthly one visible. After that the calendar drives the screen. A range change reloads both
 * fragments for the new month, a segment change switches which fragment shows, and a time tap
 * opens a year-month picker whose choice goes back into the calendar.
 */
package com.elrevan.ib.user.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.FrameLayout;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.elrevan.ib.R;
import com.elrevan.ib.common.widget.calendar.IncomeCalendarView;
import com.elrevan.ib.user.presenter.MyIncomePresenter;
import com.elrevan.ib.user.fragment.IncomeMonthFragment;
import com.elrevan.ib.user.fragment.IncomeOrderFragment;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MyIncomeActivity extends XActivity {

    @BindView(R.id.ll_income_container)
    FrameLayout llIncomeContainer;
    @BindView(R.id.incomeCalendarView)
    IncomeCalendarView incomeCalendarView;

    /**
     * Launch month in the form later parsed as yyyy-MM. It stays null when the extra is absent, is
     * not valid JSON, or lacks "date".
     */
    private String date;

    /**
     * 当前时间
     */
    final Calendar calendar = Calendar.getInstance();
    /**
     * Today's year, zero-based month and day, taken when the activity is created; they set the
     * upper end of the picker's range.
     */
    int year = calendar.get(Calendar.YEAR);
    int month = calendar.get(Calendar.MONTH);
    int day = calendar.get(Calendar.DATE);

    private FragmentManager fragmentManager;
    private IncomeMonthFragment monthFragment;
    private IncomeOrderFragment orderFragment;


    @Override
    public Object newP() {
        return newPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_income;
    }


    @Override
    public void initData(Bundle bundle) {

        String params = getIntent().getStringExtra("params");
        if(!TextUtils.isEmpty(params)){

            try {
                JSONObject jsonObject = new JSONObject(params);
                date = jsonObject.getString("date");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        monthFragment = IncomeMonthFragment.newInstance("");
        orderFragment = IncomeOrderFragment.newInstance("");
        fragmentManager = getSupportFragmentManager();
        incomeCalendarView.setCallBack(new IncomeCalendarView.IncomeCalendarCallback() {
            @Override
            public void onRangeChanged(String month, String range, long min, long max) {
               // Both branches load the same month. The first also clears date, so the launch
               // month is honoured by the first range change only.
               if(!TextUtils.isEmpty(date)){
                   monthFragment.loadIncome(month);
                   orderFragment.loadOrders(month);
                   date =null;
               }else {
                   monthFragment.loadIncome(month);
                   orderFragment.loadOrders(month);
               }

            }

            @Override
            public void onTimeClick(long time, String timeStr) {
                //更新时间item
                final Calendar calendar = Calendar.getInstance();
                // This local calendar, not the field holding today, carries the tapped time and
                // later the picked date.
                calendar.setTime(new Date(time));
                //时间选择器
                cn.qqtheme.framework.picker.DateTimePicker picker = new cn.qqtheme.framework.picker.DateTimePicker(MyIncomeActivity.this.context, 1, -1);
                picker.setLineSpaceMultiplier(1.0f);
                picker.setTopLineColor(ContextCompat.getColor(context, R.color.c_B4B2BA));
                picker.setLabelTextColor(ContextCompat.getColor(context, R.color.c_28272C));
                picker.setTextColor(ContextCompat.getColor(context, R.color.c_28272C), ContextCompat.getColor(context, R.color.c_B4B2BA));
                // Selectable dates run from 1970 to today. The picker takes one-based months,
                // hence month + 1.
                picker.setDateRangeStart(1970, 1, 1);
                picker.setDateRangeEnd(year, month + 1, day);
                int y = calendar.get(Calendar.YEAR);
                int m = calendar.get(Calendar.MONTH);
                int d = calendar.get(Calendar.DATE);
                // Preselects the tapped year and month, converting the zero-based Calendar.MONTH
                // to one-based (0 becomes 1); the last two values are passed as 0.
                picker.setSelectedItem(y, m+1, 0, 0);
                picker.setOnDateTimePickListener(new cn.qqtheme.framework.picker.DateTimePicker.OnYearMonthTimePickListener() {
                    @Override
                    public void onDateTimePicked(String pickedYear, String pickedMonth, String pickedHour, String pickedMinute) {
                        // Year Y and month M from the picker and day D of the tapped time become
                        // "Y-M-D", which is parsed and pushed into the calendar view.
                        final String dateTime = String.format("%s-%s-%s", pickedYear, pickedMonth, d);
                        Date date = cn.qqtheme.framework.util.DateUtils.parseDate(dateTime, "yyyy-MM-dd");
                        calendar.setTime(date);
                        incomeCalendarView.setCalendar(calendar);
                    }
                });
                picker.show();


            }

            @Override
            public void onSegmentSelected(int direction) {
                // Direction 0 shows the monthly fragment, and any other value shows orders.
                if(direction == 0){
                    fragmentManager.beginTransaction().show(monthFragment).hide(orderFragment).commit();

                }else {
                    fragmentManager.beginTransaction().show(orderFragment).hide(monthFragment).commit();

                }
            }
        });
        // Moves the calendar to the launch month, when one was given, before its type is set.
        if (!TextUtils.isEmpty(date)) incomeCalendarView.getCalendar().setTime(cn.qqtheme.framework.util.DateUtils.parseDate(date, "yyyy-MM"));
        incomeCalendarView.setCurrentType(2);


        // Both fragments stay in the container for the whole screen, and switching only shows or
        // hides them, so each keeps what it has loaded.
        fragmentManager.beginTransaction().add(R.id.ll_income_container, monthFragment)
                .add(R.id.ll_income_container, orderFragment)
                .show(monthFragment).hide(orderFragment)
                .commit();


    }

    public MyIncomePresenter newPresenter() {
        return new MyIncomePresenter();
    }

}
