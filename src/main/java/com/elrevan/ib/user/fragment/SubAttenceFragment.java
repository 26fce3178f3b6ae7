/*
 * Shows attendance statistics for a date range picked on a calendar, either for one person or for
 * an organisation chosen from a two-level drop-down filter. initData reads the arguments and
 * builds a calendar with an expandable list under it. When viewType is "我的" that view is added
 * directly; otherwise it is wrapped in a DropDownMenu whose left list holds organisations and
 * whose right list holds their children. Each range change, organisation click or child click
 * sends the calendar's current start and end times, plus a mobile number or an organisation code,
 * to the presenter. showUserStats, showRecordStats and showOrgList rebuild the shared items and
 * orgList that the adapters read, while selectedOrg and selectedCode carry the filter choice
 * between the click handlers and the range callback.
 */
package com.elrevan.ib.user.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XFragment;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elrevan.ib.R;
import com.elrevan.ib.adapter.ExpandAttenceAdapter;
import com.elrevan.ib.adapter.ListDropDownAdapter;
import com.elrevan.ib.common.widget.calendar.CalendarView;
import com.elrevan.ib.model.bean.AttendanceLabelBean;
import com.elrevan.ib.model.bean.AttendanceRecord;
import com.elrevan.ib.model.bean.AttendanceUser;
import com.elrevan.ib.model.bean.CompanyOrgBean;
import com.elrevan.ib.model.bean.Level0Item;
import com.elrevan.ib.model.bean.LoginResult;
import com.elrevan.ib.user.presenter.SubAttendancePresenter;
import com.quanonia.jyutil.JsonUtils;
import com.quanonia.jyutil.ListUtils;
import com.yyydjk.library.DropDownMenu;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.sql.Time;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class SubAttenceFragment extends XFragment {
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    /**
     * Equal to "我的" selects the personal layout and record loading; any other value, including
     * null, selects the team layout with the organisation filter.
     */
    private String viewType;
    /**
     * When empty, the range callback falls back to the mobile of the user cached in shared
     * preferences.
     */
    private String mobile;
    DropDownMenu dropDownMenu;
    private ListDropDownAdapter leftAdapter, rightAdapter;
    /**
     * Row last clicked in the left list, null until the first click; the right list's positions
     * index into its children.
     */
    private CompanyOrgBean selectedOrg;
    private List<View> dropDownViews = new ArrayList<>();
    private String[] tabTitles = new String[]{"公司"};
    /**
     * Captured once when the fragment is created, so year, month and day below are the upper bound
     * of the date picker for the fragment's whole life.
     */
    final Calendar calendar = Calendar.getInstance();
    //当前的年份
    private int year = calendar.get(Calendar.YEAR);
    //当前的月份
    private int month = calendar.get(Calendar.MONTH);
    //当前第几天
    private int day = calendar.get(Calendar.DATE);
    /**
     * Backing list handed to the expandable adapter; the show methods clear and refill this same
     * instance so the adapter never needs a new list.
     */
    List<MultiItemEntity> items = new ArrayList<>();
    private ExpandAttenceAdapter expandAdapter;
    /**
     * Passed to the calendar only in the personal layout.
     */
    private int currentType;
    /**
     * Zero means no start instant was given and the calendar keeps its own date.
     */
    private long initialTime;

    @Override
    public Object newP() {
        return newPresenter();
    }

    public SubAttendancePresenter newPresenter() {
        return new SubAttendancePresenter();
    }

    @Override
    protected boolean useStatusBarColor() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sub_attence;
    }

    /**
     * Keys param1 to param4 must stay in step with the ones read back in initData.
     */
    public static Fragment newInstance(String viewType, String mobile, int currentType, long initialTime) {
        Fragment fragment = new SubAttenceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param1", viewType);
        bundle.putString("param2", mobile);
        bundle.putInt("param3", currentType);
        bundle.putLong("param4", initialTime);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // With no arguments every field keeps its default, so viewType stays null and the team
        // layout is built.
        if (getArguments() != null) {
            viewType = getArguments().getString("param1");
            mobile = getArguments().getString("param2");
            currentType = getArguments().getInt("param3");
            initialTime=getArguments().getLong("param4");
        }
        // Read from the memory cache and used only in the team layout for the first loads; when it
        // is null nothing is requested until the user picks a range or an organisation.
        LoginResult.UserBean user = (LoginResult.UserBean) cn.droidlover.xdroidmvp.cache.MemoryCache.getInstance().get("user_info");

        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_attence_calendar, null);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        CalendarView calendarView = contentView.findViewById(R.id.calendarView);
        calendarView.setCalendarViewCallBack(new CalendarView.CalendarCallback() {
            @Override
            public void onRangeChanged(String startTime, String endTime, long startDate, long endDate) {
                LoginResult.UserBean bean = JsonUtils.fromJson(cn.droidlover.xdroidmvp.cache.SharedPref.getInstance(context).getString("user_info", ""), LoginResult.UserBean.class);

                if (Objects.equals(viewType, "我的")) {
                    ((SubAttendancePresenter) getP()).loadAttendanceRecords(startTime, endTime, TextUtils.isEmpty(mobile)? bean.getMobile():mobile);
                } else {
                    ((SubAttendancePresenter) getP()).loadAttendanceList(startTime, endTime, selectedCode == null ? bean.getAgentBranch() : selectedCode);
                }
            }

            @Override
            public void onTimeClick(long time, String timeStr) {
                final Calendar selectedDay = Calendar.getInstance();
                selectedDay.setTime(new Date(time));
                cn.qqtheme.framework.picker.DateTimePicker picker = new cn.qqtheme.framework.picker.DateTimePicker(context, 0, -1);
                picker.setLineSpaceMultiplier(1.0f);
                picker.setTopLineColor(ContextCompat.getColor(context, R.color.c_B4B2BA));
                picker.setLabelTextColor(ContextCompat.getColor(context, R.color.c_28272C));
                picker.setTextColor(ContextCompat.getColor(context, R.color.c_28272C), ContextCompat.getColor(context, R.color.c_B4B2BA));
                picker.setDateRangeStart(1970, 1, 1);
                picker.setDateRangeEnd(year, month + 1, day);
                // Calendar months start at zero and the picker's at one, so MONTH 2 is shown as 3;
                // hour and minute start at zero.
                picker.setSelectedItem(selectedDay.get(Calendar.YEAR), selectedDay.get(Calendar.MONTH) + 1, selectedDay.get(Calendar.DATE), 0, 0);
                picker.setOnDateTimePickListener(new cn.qqtheme.framework.picker.DateTimePicker.OnYearMonthDayTimePickListener() {
                    @Override
                    public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                        // The picker's strings are joined as year-month-day so they fit the
                        // yyyy-MM-dd pattern used to parse them.
                        String dataTime = String.format("%s-%s-%s", year, month, day);
                        Date date = cn.qqtheme.framework.util.DateUtils.parseDate(dataTime, "yyyy-MM-dd");
                        selectedDay.setTime(date);
                        calendarView.setCalendar(selectedDay);
                    }
                });

                picker.show();
            }
        });
        // Moves the calendar's internal Calendar to the given instant before the adapter is
        // attached.
        if(initialTime!=0){
            calendarView.getCalendar().setTime(new Time(initialTime));
        }
        expandAdapter = new ExpandAttenceAdapter(items);
        expandAdapter.setCalendarView(calendarView);
        recyclerView.setAdapter(expandAdapter);
        if (Objects.equals(viewType, "我的")) {
            llContent.addView(contentView);
            calendarView.setCurrentType(currentType);
        } else {
            // Team layout: the DropDownMenu is taken from its inflated container and later filled
            // with the filter view and the calendar content.
            dropDownMenu = LayoutInflater.from(context).inflate(R.layout.layout_filter_container, null).findViewById(R.id.dropDownMenu);
            View filterView = LayoutInflater.from(context).inflate(R.layout.layout_team_filter, null);
            ListView lvLeftText = filterView.findViewById(R.id.lv_left);
            ListView lvRightText = filterView.findViewById(R.id.lv_right);
            lvLeftText.setDividerHeight(0);
            leftAdapter = new ListDropDownAdapter(context, new ArrayList<>(), true);
            lvLeftText.setAdapter(leftAdapter);

            // An organisation with children only fills the right list and clears its check,
            // leaving the request to a child click. A childless organisation becomes the selection
            // at once: the tab is renamed, the popup closes, the right list empties and the list
            // reloads for its code.
            lvLeftText.setOnItemClickListener((parent, view, position, id) -> {
                leftAdapter.setCheckItem(position);
                selectedOrg = orgList.get(position);
                if (!ListUtils.isEmpty(selectedOrg.getChildren())) {
                    List names = new ArrayList();
                    // With no scheduler set the chain runs synchronously, so names is complete
                    // before setData and the subscription can be disposed right away.
                    Disposable disposable = Observable.fromIterable(selectedOrg.getChildren())
                            .map(CompanyOrgBean.ChildrenBean::getName)
                            .subscribe(names::add);
                    rightAdapter.setCheckItem(-1);
                    rightAdapter.setData(names);
                    disposable.dispose();
                } else {

                    selectedCode = selectedOrg.getCode();
                    dropDownMenu.setTabText(selectedOrg.getName());
                    dropDownMenu.closePopup();
                    rightAdapter.setData(new ArrayList());
                    ((SubAttendancePresenter) getP()).loadAttendanceList(calendarView.getTime()[0], calendarView.getTime()[1], selectedOrg.getCode());
                }
            });

            lvRightText.setDividerHeight(0);
            rightAdapter = new ListDropDownAdapter(context, new ArrayList<>(), false);
            lvRightText.setAdapter(rightAdapter);
            // The clicked position indexes selectedOrg's children in the same order their names
            // were added. The tab shows "organisation-child" and the list reloads for the child's
            // code. Without a selected organisation the click only closes the popup.
            lvRightText.setOnItemClickListener((parent, view, position, id) -> {
                rightAdapter.setCheckItem(position);
                if (selectedOrg != null) {
                    if (selectedOrg.getChildren() != null) {

                        CompanyOrgBean.ChildrenBean childrenBean = selectedOrg.getChildren().get(position);
                        selectedCode = childrenBean.getCode();

                        dropDownMenu.setTabText(selectedOrg.getName() + "-" + childrenBean.getName());
                        ((SubAttendancePresenter) getP()).loadAttendanceList(calendarView.getTime()[0], calendarView.getTime()[1], selectedCode);
                    } else {
                        dropDownMenu.setTabText(selectedOrg.getName());
                    }
                }

                dropDownMenu.closePopup();

            });
            dropDownViews.add(filterView);
            // tabTitles and dropDownViews must pair one to one; here there is one tab with one
            // filter view, and contentView is the content under the menu.
            dropDownMenu.buildMenu(Arrays.asList(tabTitles), dropDownViews, contentView);
            dropDownMenu.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            llContent.addView(dropDownMenu);

            // 获取组织列表
            if (user != null) {
                ((SubAttendancePresenter) getP()).loadAttendanceList(calendarView.getTime()[0], calendarView.getTime()[1], user.getAgentBranch());
                ((SubAttendancePresenter) getP()).loadOrgs(user.getAgentBranch());
            }
        }

    }

    /**
     * Position i in the left list is orgList.get(i); showOrgList keeps both in the same order.
     */
    List<CompanyOrgBean> orgList = new ArrayList<>();
    /**
     * Null means no organisation picked yet, and the range callback then falls back to the user's
     * agent branch.
     */
    String selectedCode = null;

    /**
     * Builds seven groups, the first being the attendance ratio, shown as "0.00" when null and
     * with no children. Each other group pairs a count with the people it counts.
     */
    public void showUserStats(AttendanceLabelBean<AttendanceUser> data) {
        items.clear();
        items.add(createUserItem("出勤率", data.getRatio() == null ? "0.00" : data.getRatio(), new ArrayList()));
        items.add(createUserItem("团队人数", data.getAmount(), data.getSaleList()));
        items.add(createUserItem("正常打卡", data.getNormal(), data.getNormalList()));
        items.add(createUserItem("缺卡", data.getNotSigned(), data.getNotSignedList()));
        items.add(createUserItem("旷工", data.getAbsenteeism(), data.getAbsenteeismList()));
        items.add(createUserItem("迟到", data.getLate(), data.getLateList()));
        items.add(createUserItem("早退", data.getEarly(), data.getEarlyList()));
        expandAdapter.notifyDataSetChanged();
    }

    /**
     * Every user in the list becomes a child row under the new group; the list must not be null.
     */
    private Level0Item createUserItem(String tag, String amount, List<AttendanceUser> userList) {
        Level0Item level0Item = new Level0Item(tag, amount);
        for (AttendanceUser saleBean : userList
        ) {
            level0Item.addSubItem(saleBean);
        }
        return level0Item;
    }
    private Level0Item createRecordItem(String tag, String amount, List<AttendanceRecord> recordList) {
        Level0Item level0Item = new Level0Item(tag, amount);
        for (AttendanceRecord recordItem : recordList
                ) {
            level0Item.addSubItem(recordItem);
        }
        return level0Item;
    }

    /**
     * Same as showUserStats without the team size group, so six groups with records as children;
     * the ratio group is built with createUserItem on an empty list.
     */
    public void showRecordStats(AttendanceLabelBean<AttendanceRecord> data) {

        items.clear();
        items.add(createUserItem("出勤率", data.getRatio() == null ? "0.00" : data.getRatio(), new ArrayList()));
        items.add(createRecordItem("正常打卡", data.getNormal(),data.getNormalList()));
        items.add(createRecordItem("缺卡", data.getNotSigned(),data.getNotSignedList()));
        items.add(createRecordItem("旷工", data.getAbsenteeism(),data.getAbsenteeismList()));
        items.add(createRecordItem("迟到", data.getLate(),data.getLateList()));
        items.add(createRecordItem("早退", data.getEarly(),data.getEarlyList()));
        expandAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces orgList and the left names together so that click positions keep matching.
     */
    public void showOrgList(List<CompanyOrgBean> data) {
        orgList.clear();
        orgList.addAll(data);
        List names = new ArrayList();
        Disposable disposable = Observable.fromIterable(data)
                .map(CompanyOrgBean::getName)
                .subscribe(names::add);
        leftAdapter.setData(names);
        disposable.dispose();
    }
}
