/*
 * Binds a two-level expandable attendance list in which level-0 summary rows (team size,
 * attendance rate or a count) open to show either per-day personal records or team member rows.
 * The constructor maps each type constant to a layout, and convert hands every row to bindData,
 * which branches on the item type. Clicking a summary row collapses or expands it through the base
 * adapter; when isOnlyExpandOne is true, which is the default, every other open row is collapsed
 * first. Clicking a team member opens AttenceActivity with that user and the calendar's current
 * mode and time, so setCalendarView must be called before such a click.
 */
package com.elrevan.ib.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elrevan.ib.R;
import com.elrevan.ib.common.image.EmptyImageOptions;
import com.elrevan.ib.common.widget.calendar.CalendarView;
import com.elrevan.ib.model.bean.AttendanceRecord;
import com.elrevan.ib.model.bean.AttendanceUser;
import com.elrevan.ib.model.bean.Level0Item;
import com.elrevan.ib.user.activity.AttenceActivity;
import com.quanonia.jyutil.Router;

import java.util.List;

public class ExpandAttenceAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * 记录一级列表类型item
     */
    public static final int TYPE_LEVEL_0 = 0;
    /**
     * 二级列表组织活动考勤记录item
     */
    public static final int TYPE_LEVEL_1_TEAM = 1;
    /**
     * 二次列表个人出勤记录item
     */
    public static final int TYPE_LEVEL_1_PERSON = 2;

    /**
     * Matched against Level0Item.title to pick the suffix: "人" for team size, "%" for the rate,
     * and "次" for any other title.
     */
    private static final String TEAM_PERSONS = "团队人数";
    private static final String ATTENCE_RATE = "出勤率";

    private static final String TAG = ExpandAttenceAdapter.class.getSimpleName();

    /**
     * 是否只展开一个
     */
    private boolean isOnlyExpandOne = true;
    /**
     * calendar view
     */
    private CalendarView mCalendarView;

    /**
     * The base adapter inflates the layout registered here for whatever getItemType returns, so
     * the three constants must match the values the data items report.
     */
    public ExpandAttenceAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_attence_type);
        addItemType(TYPE_LEVEL_1_TEAM, R.layout.item_attence_team_record);
        addItemType(TYPE_LEVEL_1_PERSON, R.layout.item_attence_person_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        bindData(helper, item);
    }

    private void bindData(BaseViewHolder holder, MultiItemEntity item) {

        if (item.getItemType() == TYPE_LEVEL_0) {
            Level0Item l0Item = (Level0Item) item;
            holder.setText(R.id.tv_title, l0Item.title)
                    .setImageResource(R.id.iv_arrow,
                            l0Item.isExpanded() ? R.drawable.ic_attence_arrowup : R.drawable.ic_attence_arrowdown);
            //初始化视图
            holder.getView(R.id.iv_arrow).setVisibility(View.VISIBLE);
            // Visibilities are reset on every bind because holders are reused; a holder that last
            // showed the rate row would otherwise keep tv_count hidden and the arrow invisible.
            holder.getView(R.id.tv_rate).setVisibility(View.GONE);
            holder.getView(R.id.tv_count).setVisibility(View.VISIBLE);

            if (TEAM_PERSONS.equals(l0Item.title)) {//团队人数
                // For example, a subTitle of "12" is shown as "12 人".
                holder.setText(R.id.tv_count, String.format("%s 人", l0Item.subTitle));
            } else if (ATTENCE_RATE.equals(l0Item.title)) {//出勤率
                holder.getView(R.id.tv_rate).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_count).setVisibility(View.GONE);
                holder.setText(R.id.tv_rate, String.format("%s %%", l0Item.subTitle));
                // INVISIBLE hides the arrow but keeps its space in the layout; the click listener
                // below is still attached to the rate row.
                holder.getView(R.id.iv_arrow).setVisibility(View.INVISIBLE);
            } else {//几次条目
                holder.setText(R.id.tv_count, String.format("%s 次", l0Item.subTitle));
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row whose subTitle is exactly "0" ignores clicks, so groups with nothing
                    // in them never open.
                    if (l0Item.subTitle.equals("0")){
                        return;
                    }
                    // The position is read when the click happens rather than at bind time,
                    // because rows shift as other groups open and close.
                    int pos = holder.getAdapterPosition();
                    if (l0Item.isExpanded()) {
                        //如果此条目处于展开状态，则收起
                        collapse(pos);
                    } else {
                        //如果此条目处于收起状态
                        if (isOnlyExpandOne) {
                            //如果设置过仅展开一个
                            IExpandable clickedItem = (IExpandable) getData().get(pos);
                            //展开前先收起其他条目
                            for (int i = getHeaderLayoutCount(); i < getData().size(); i++) {
                                // Collapsing an earlier group removes its children and shifts
                                // later rows, so the clicked item is held as an object and its
                                // index is looked up again afterwards; e.g. if group A at 0 has 3
                                // open children and B is clicked at 4, collapsing A moves B to 1,
                                // and B is expanded at 1 plus the header count.
                                if (((IExpandable) getData().get(i)).isExpanded()) {
                                    //只收起已展开的条目
                                    collapse(i);
                                }
                            }
                            //展开所选条目
                            expand(getData().indexOf(clickedItem) + getHeaderLayoutCount());
                        } else {
                            //如果不用考虑别的因素，直接调用父类的展开方法
                            expand(pos);
                        }
                    }
                }
            });
        } else if (item.getItemType() == TYPE_LEVEL_1_PERSON) {
            // 个人考勤记录数据
            final AttendanceRecord level1Item = (AttendanceRecord) item;
            // Produces the work date, then the weekday in parentheses, then the check type; a null
            // check type adds nothing.
            holder.setText(R.id.tv_time_record,
                    level1Item.getWorkDate() + String.format(" ( %s )%s", level1Item.getWeekday(),
                            level1Item.getCheckType() == null ? "" : level1Item.getCheckType()));
        } else if (item.getItemType() == TYPE_LEVEL_1_TEAM) {
            /**
             * 二级列表点击到组织活动考勤记录个人item,跳转到个人活动页面
             */
            final AttendanceUser user = (AttendanceUser) item;
            // Shows the full name followed by the mobile number in parentheses.
            holder.setText(R.id.tv_contact_user, String.format("%s(%s)", user.getFullName(), user.getMobile()));

            ImageView headView = holder.getView(R.id.iv_head);
            // 显示用户头像
            ILFactory.getLoader().loadNet("", headView, new EmptyImageOptions());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The calendar's type and time are read at click time, so the opened page gets
                    // whatever the calendar shows at that moment.
                    Router.getInstance().putExtra("type","person").
                            putExtra("name",user.getFullName()).
                            putExtra("mobile",user.getMobile()).
                            putExtra("currentType",mCalendarView.getCurrentType()).
                            putExtra("currentTime",mCalendarView.getCalendar().getTimeInMillis())
                            .open(mContext, AttenceActivity.class);
                }
            });
        }
    }

    /**
     * 判断是否只展开一个
     *
     * @return true代表仅展开一个；false代表可以展开多个
     */
    public boolean isOnlyExpandOne() {
        return isOnlyExpandOne;
    }

    /**
     * 设置是否只需要展开一个就好
     *
     * @param onlyExpandOne true代表仅展开一个；false代表可以展开多个
     */
    public void setOnlyExpandOne(boolean onlyExpandOne) {
        // Takes effect on the next click, because the click listener reads this field each time it
        // runs.
        isOnlyExpandOne = onlyExpandOne;
    }

    /**
     * Required before any team member row is clicked, since that click reads this view.
     */
    public void setCalendarView(CalendarView calendarView) {
        mCalendarView = calendarView;
    }
}
