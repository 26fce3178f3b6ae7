/*
 * Shows a team performance table for one branch over a chosen date range, and lets the user drill
 * down into sub-branches or individual members. initData reads the branch and the range from the
 * intent, sets up the table adapter, the segmented control and the two date views, then requests
 * data. Every range change and every segment switch goes through loadPerformance, with the range
 * in seconds held in startTimeSec and endTimeSec. The public methods showMemberSummary and
 * bindTeamPerformance put returned data on screen. Both day-boundary helpers share and mutate the
 * calendar field.
 */
package com.elrevan.ib.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrevan.ib.R;
import com.elrevan.ib.common.widget.calendar.CalendarShowView;
import com.elrevan.ib.model.bean.BranchPersonBean;
import com.elrevan.ib.model.bean.TeamPerformanceBean;
import com.elrevan.ib.user.presenter.MineTeamPresenter;
import com.quanonia.jyui.view.JYTitleBar;
import com.quanonia.jyui.widget.Segmented;
import com.quanonia.jyui.widget.SegmentedControl;
import com.quanonia.jyutil.ListUtils;
import com.quanonia.jyutil.Router;
import com.quanonia.jyutil.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 我的团队
 */
public class MineTeamActivity extends XActivity<MineTeamPresenter> {

    @BindView(R.id.jyTitleBar)
    JYTitleBar jyTitleBar;
    @BindView(R.id.tv_navi1)
    TextView tvNavi;
    @BindView(R.id.ll_navi)
    LinearLayout llNavi;
    @BindView(R.id.tv_member)
    TextView tvMember;
    @BindView(R.id.tv_title_1)
    TextView tvTitle1;
    @BindView(R.id.tv_title_2)
    TextView tvTitle2;
    @BindView(R.id.tv_title_3)
    TextView tvTitle3;
    @BindView(R.id.tv_title_4)
    TextView tvTitle4;
    @BindView(R.id.rv_table)
    RecyclerView rvTable;

    @BindView(R.id.calendarStart)
    CalendarShowView calendarStart;
    @BindView(R.id.calendarEnd)
    CalendarShowView calendarEnd;
    @BindView(R.id.segmentedControl)
    SegmentedControl sgControl;

    /**
     * Backing list owned by the activity and given to the adapter, so bindTeamPerformance
     * refreshes the table by replacing the list's contents in place rather than swapping the list.
     */
    List<TeamPerformanceBean.ResultBean> resultList = new ArrayList<>();
    private BaseQuickAdapter teamAdapter;
    /**
     * Branch level taken from the total row: levels 1 and 2 hide the segmented control and level 3
     * shows it.
     */
    private int level = 1;

    /**
     * Name shown in the navigation text and passed on as BRANCHNAME when drilling into a child
     * branch.
     */
    private String currentBranchName = "";

    private String branchCode ="";
    private String branchName;//机构名称



    private int segmentIndex = 0;//用于记录当前控制栏id
    private int isDirect = 0;//  是否是直属机构
    /**
     * A value of 0 means no start time was passed; the start then defaults to day 1 of the start
     * view's own month.
     */
    private long intentStartTime;//前一个页面带过来的开始时间
    private long intentEndTime;//前一个页面带过来的结束时间
    /**
     * Range sent with every request, in seconds since the epoch; the segment listener reuses these
     * fields so that a tab switch keeps the current range.
     */
    private long startTimeSec;//当前页面参数
    private long endTimeSec;//当前页面参数

    //日历用数据
    final Calendar calendar = Calendar.getInstance();
    /**
     * Read once when the activity is created, these three values cap both pickers at that day;
     * they read calendar before any day-boundary helper has mutated it.
     */
    private int currentYear = calendar.get(Calendar.YEAR);
    private int currentMonth = calendar.get(Calendar.MONTH);
    private int currentDay = calendar.get(Calendar.DAY_OF_MONTH);



    @Override
    public MineTeamPresenter newP() {
        return new MineTeamPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Missing extras become empty strings, so the branch values sent later are never null.
        branchCode = intent.getStringExtra("BRANCHCODE")==null?"":intent.getStringExtra("BRANCHCODE");
        branchName = intent.getStringExtra("BRANCHNAME")==null?"":intent.getStringExtra("BRANCHNAME");
        // Defaults to 0 when the caller passes no ISDIRECT extra, as MsgDetailActivity's jump
        // does.
        isDirect = intent.getIntExtra("ISDIRECT",0);
        intentStartTime = intent.getLongExtra("startTime",0L);
        intentEndTime = intent.getLongExtra("endTime",0L);


        rvTable.setLayoutManager(new LinearLayoutManager(context));
        sgControl.setOnItemSelectedListener(new SegmentedControl.OnItemSelectedListener() {
            @Override
            public void onItemSelected(Segmented segmented, int index) {
                // The index must be stored first, because loadPerformance picks the request from
                // segmentIndex.
                segmentIndex =index;
                loadPerformance(startTimeSec,endTimeSec);

            }
        });
        teamAdapter = new BaseQuickAdapter<TeamPerformanceBean.ResultBean, BaseViewHolder>(R.layout.item_team_table,resultList) {
            @Override
            protected void convert(BaseViewHolder helper, TeamPerformanceBean.ResultBean item) {
                bindRow(helper, item);
            }
            protected void bindRow(BaseViewHolder holder, TeamPerformanceBean.ResultBean item) {
                // Member rows, which have an agent code, show the position on a second line under
                // the name; branch rows show the name alone.
                if(!TextUtils.isEmpty(item.getAgentCode())){
                    holder.setText(R.id.tv_1,item.getName()+"\n"+item.getPositionName());
                }else {
                    holder.setText(R.id.tv_1,item.getName());
                }
                holder.setText(R.id.tv_2,item.getBenchPremium())
                        .setText(R.id.tv_3,item.getTotalModalPrem())
                        .setText(R.id.tv_4,item.getABenchPremium());
            }
        };
        rvTable.setAdapter(teamAdapter);
        teamAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row with a branch code opens another instance of this screen for that branch
                // and carries the currently selected range, so the child starts with the same
                // dates. A row with only an agent code opens the member detail screen, and a row
                // with neither does nothing.
                TeamPerformanceBean.ResultBean bean = resultList.get(position);
                // BRANCHNAME carries currentBranchName, the name of the branch being viewed, not
                // the clicked row's name; ISDIRECT goes as an Integer so the opened screen can
                // read it with getIntExtra.
                if(!TextUtils.isEmpty(bean.getCode())){
                    //机构
                    Router.getInstance()
                            .putExtra("BRANCHNAME",currentBranchName)
                            .putExtra("BRANCHCODE",bean.getCode())
                            .putExtra("ISDIRECT",Integer.valueOf(bean.getIsDirect()))
                            .putExtra("startTime",calendarStart.getCalendar().getTimeInMillis())
                            .putExtra("endTime",calendarEnd.getCalendar().getTimeInMillis())
                            .open(context,MineTeamActivity.class);

                }else if(!TextUtils.isEmpty(bean.getAgentCode())){
                    //人员明细
                    Router.getInstance()
                            .putExtra("USERNAME",bean.getName())
                            .putExtra("AGENTCODE",bean.getAgentCode())
                            .putExtra("ISDIRECT",Integer.valueOf(bean.getIsDirect()))
                            .open(context,TeamDetailsActivity.class);

                }
            }
        });

        // 初始化时间和时间选择器
        calendarStart.getCalendar().set(Calendar.DAY_OF_MONTH,1);
        // Day of month is set to 1 first, so without an incoming start time the range begins on
        // the first of the month held by the start view; an incoming time replaces that date
        // entirely.
        calendarStart.getCalendar().setTime(intentStartTime==0L? calendarStart.getCalendar().getTime() : new Date(intentStartTime));
        // The end defaults to now when no end time was passed.
        calendarEnd.getCalendar().setTime(intentEndTime==0L?new Date():new Date(intentEndTime));
        // Example: a start of 5 March 14:20 becomes 5 March 00:00:00 and an end of 9 March becomes
        // 9 March 23:59:59, and both are divided by 1000 into seconds.
        startTimeSec =toStartOfDay(calendarStart.getCalendar().getTime())/1000;
        endTimeSec = toEndOfDay(calendarEnd.getCalendar().getTime())/1000;
        loadPerformance(startTimeSec,endTimeSec);


        calendarStart.setClickEnable(false);
        calendarEnd.setClickEnable(false);
        calendarStart.setClickCallBack(new CalendarShowView.ClickCallback() {

            @Override
            public void onTimeClick(long timeInMillis,final String timeStr) {
                final Calendar cal = Calendar.getInstance();
                cal.setTime(new Date(timeInMillis));
                // Each tap builds a fresh picker seeded with the date the view reported, limited
                // to the span from 1970-01-01 up to the day the activity was created.
                cn.qqtheme.framework.picker.DateTimePicker picker = new cn.qqtheme.framework.picker.DateTimePicker(context, 0, -1);
                picker.setLineSpaceMultiplier(1.0f);
                picker.setTopLineColor(ContextCompat.getColor(context,R.color.c_B4B2BA));
                picker.setLabelTextColor(ContextCompat.getColor(context,R.color.c_28272C));
                picker.setTextColor(ContextCompat.getColor(context,R.color.c_28272C), ContextCompat.getColor(context,R.color.c_B4B2BA));
                picker.setDateRangeStart(1970, 1, 1);//日期限定
                // Calendar.MONTH is zero-based, hence the +1 when passing months to the picker.
                picker.setDateRangeEnd(currentYear, currentMonth+1, currentDay);
                picker.setSelectedItem(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH)+1, cal.get(Calendar.DAY_OF_MONTH), 0, 0);//日期初始值
                picker.setOnDateTimePickListener(new cn.qqtheme.framework.picker.DateTimePicker.OnYearMonthDayTimePickListener() {
                    @Override
                    public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                        // The picker's strings are joined back into yyyy-MM-dd and parsed into a
                        // Date.
                        Date date = cn.qqtheme.framework.util.DateUtils.parseDate(String.format("%s-%s-%s", year, month, day), "yyyy-MM-dd");
                        //验证日期合法性
                        cal.setTime(date);
                        startTimeSec =toStartOfDay(cal.getTime())/1000;
                        // The end is recomputed from the unchanged end view, so both fields
                        // describe the same range before the check.
                        endTimeSec = toEndOfDay(calendarEnd.getCalendar().getTime())/1000;
                        // Example: picking 10 March while the end is 5 March makes start exceed
                        // end. The toast is shown, startTimeSec is restored from the start view,
                        // which still holds the old date, and nothing is reloaded.
                        if(startTimeSec>endTimeSec){
                            ToastUtils.showToast("开始时间不能大于结束时间");
                            startTimeSec = toStartOfDay(calendarStart.getCalendar().getTime())/1000;
                            return;
                        }
                        // The view takes the new calendar only after the check passes.
                        calendarStart.setCalendar(cal);
                        loadPerformance(startTimeSec,endTimeSec);
                    }
                });
                picker.show();

            }
        });
        calendarEnd.setClickCallBack(new CalendarShowView.ClickCallback() {

            @Override
            public void onTimeClick(long timeInMillis, String timeStr) {
                final Calendar cal = Calendar.getInstance();
                cal.setTime(new Date(timeInMillis));
                // Same picker setup as for the start view; only the field being validated differs.
                cn.qqtheme.framework.picker.DateTimePicker picker = new cn.qqtheme.framework.picker.DateTimePicker(context, 0, -1);
                picker.setLineSpaceMultiplier(1.0f);
                picker.setTopLineColor(ContextCompat.getColor(context,R.color.c_B4B2BA));
                picker.setLabelTextColor(ContextCompat.getColor(context,R.color.c_28272C));
                picker.setTextColor(ContextCompat.getColor(context,R.color.c_28272C), ContextCompat.getColor(context,R.color.c_B4B2BA));
                picker.setDateRangeStart(1970, 1, 1);//日期限定
                picker.setDateRangeEnd(currentYear, currentMonth+1, currentDay);
                picker.setSelectedItem(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH)+1, cal.get(Calendar.DAY_OF_MONTH), 0, 0);//日期初始值
                picker.setOnDateTimePickListener(new cn.qqtheme.framework.picker.DateTimePicker.OnYearMonthDayTimePickListener() {
                    @Override
                    public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                        Date date = cn.qqtheme.framework.util.DateUtils.parseDate(String.format("%s-%s-%s", year, month, day), "yyyy-MM-dd");
                        //验证日期合法性
                        cal.setTime(date);
                        // The start is re-read from the start view so that an end picked before
                        // the start is caught; on failure endTimeSec is restored from the end view
                        // and no reload happens.
                        startTimeSec =toStartOfDay(calendarStart.getCalendar().getTime())/1000;
                        endTimeSec = toEndOfDay(cal.getTime())/1000;
                        if(startTimeSec>endTimeSec){
                            ToastUtils.showToast("开始时间不能大于结束时间");
                            endTimeSec = toEndOfDay(calendarEnd.getCalendar().getTime())/1000;
                            return;
                        }
                        calendarEnd.setCalendar(cal);
                        loadPerformance(startTimeSec,endTimeSec);
                    }
                });
                picker.show();
            }
        });
        // The head-count request uses only the branch and isDirect, not the date range, so it is
        // issued here once rather than on every range change.
        getP().loadBranchPersons(branchCode,isDirect);

        // Refreshed after both calendars are set, so the views display the initial range.
        calendarStart.refresh();
        calendarEnd.refresh();



    }

    /**
     * 根据当前选中的分段加载数据
     */
    private void loadPerformance(long start,long end){
        // Segment 0 is branch-scoped and sends branchCode and isDirect; segments 1 and 2 send only
        // the range; any other index sends nothing. Times go as decimal strings of seconds.
        if(segmentIndex ==0){
            getP().loadTeamPerformance( branchCode,String.valueOf(isDirect),String.valueOf(start),String.valueOf(end));
        }else if(segmentIndex ==1){
            getP().loadPerformanceSummary(String.valueOf(start),String.valueOf(end));

        }else if(segmentIndex ==2){
            getP().loadPerformanceRange(String.valueOf(start),String.valueOf(end));
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_team;
    }

    /**
     * Writes one entry per person group, made of the position name and its count, and breaks the
     * line after every third entry unless that entry is the last. An empty or missing list hides
     * the member line instead.
     */
    public void showMemberSummary(List<BranchPersonBean> listMember) {
        //人员信息
        StringBuffer sb = new StringBuffer();
        if(!ListUtils.isEmpty(listMember)){
            for(BranchPersonBean bean:listMember){

            }

            // Example with four groups A(2), B(3), C(1) and D(4): the text becomes "A2人,B3人,C1人,"
            // then a line break, then "D4人,", and the trailing comma is cut afterwards.
            for(int i = 0;i < listMember.size();i++){
                sb.append(String.format("%s%d人,",listMember.get(i).getPositionName(),listMember.get(i).getNum_total()));
                if((i+1)%3 ==0 && i+1 < listMember.size()){
                    sb.append("\n");
                }
            }
            String member = sb.toString();
            // The list is non-empty here, so the string always ends in the comma that this
            // removes.
            member = member.substring(0,member.length()-1);
            tvMember.setText(member);
        }else{
            tvMember.setVisibility(View.GONE);
        }
    }

    /**
     * @param isLoadPerson 是否更新标题与导航
     */
    public void bindTeamPerformance(TeamPerformanceBean bean, boolean isLoadPerson) {

        // Title and navigation update only when isLoadPerson is true and a total row exists; the
        // table rows update independently of both.
        TeamPerformanceBean.ResultBean total = bean.getTotal();
        if(total !=null && isLoadPerson){
            level = total.getLevel();
            currentBranchName = total.getBranchName();
            // Levels other than 1 to 3 leave the first column title and the control's visibility
            // unchanged.
            switch (level){
                case 1:
                    tvTitle1.setText("一级机构");
                    // At level 1 the branch name from the total row is replaced by a fixed name
                    // before it reaches the navigation text and any child screen.
                    currentBranchName="示例公司";
                    sgControl.setVisibility(View.GONE);
                    break;
                case 2:
                    tvTitle1.setText("二级机构");
                    sgControl.setVisibility(View.GONE);
                    break;
                case 3:
                    tvTitle1.setText("成员");
                    sgControl.setVisibility(View.VISIBLE);
                    break;
            }

            tvNavi.setText(currentBranchName);
        }

        List<TeamPerformanceBean.ResultBean> results = bean.getResult();

        // A null result list keeps the previous rows, while an empty list clears the table.
        if(results!=null){
            resultList.clear();
            resultList.addAll(results);
            teamAdapter.notifyDataSetChanged();

        }

    }

    /**
     * 获得当天开始时间
     */
    private long toStartOfDay(Date date) {
        // Milliseconds are not cleared here, but every caller divides the result by 1000, which
        // drops them.
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTime().getTime();
    }

    /**
     * 获得当天结束时间
     */
    private long toEndOfDay(Date date) {
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // Adds one day less one second: midnight plus 86,400,000 − 1,000 ms lands on 23:59:59 of
        // the same day.
        return calendar.getTime().getTime()+24*60*60*1000-1000;
    }
}
