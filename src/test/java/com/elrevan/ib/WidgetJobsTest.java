/*
 * Robolectric tests that drive shared widgets through the UI. They open the order-status filter of
 * the order tab, pick rows and read which rows show selected. They also check the pay-channel
 * radio group and its listener, read the range and segment of two calendar views, and build a
 * drop-down menu and an income view in code. Every helper below walks the view tree through all():
 * click() finds a shown TextView by its text and taps its clickable ancestor, while shownList(),
 * filledList() and selectedRows() find the open filter list and read its rows. Tests that change
 * the status list from Harness.server() undo the change in a finally block.
 */
package com.elrevan.ib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrevan.ib.common.widget.IncomeView;
import com.elrevan.ib.common.widget.JYDropDownMenu;
import com.elrevan.ib.common.widget.SingleSelectRecycleView;
import com.elrevan.ib.common.widget.calendar.CalendarOldView;
import com.elrevan.ib.common.widget.calendar.KPICalendarView;
import com.elrevan.ib.common.widget.radioview.JYRadioView;
import com.elrevan.ib.common.widget.radioview.JYRadioViewGroup;
import com.elrevan.ib.model.bean.user.IncomeBean;
import com.elrevan.ib.order.activity.OrderPayActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quanonia.jyui.widget.Segmented;
import com.quanonia.jyutil.DateUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The shared widgets: filter lists, pay channels, calendars and views built in code. */
@RunWith(RobolectricTestRunner.class)
public class WidgetJobsTest {

    /**
     * JUnit runs this after each test, also after one whose assertion threw, so
     * Harness.awaitCalls() is reached every time.
     */
    @After
    public void awaitCalls() {
        Harness.awaitCalls();
    }

    /** An order status that comes selected in the data is cleared when the user picks another. */
    @Test
    @Config(qualifiers = "w360dp-h4000dp")
    public void orderStatusFilterDropsTheStatusTheDataSelected() {
        // The 4000dp-tall screen lets the whole status list lay out at once, so selectedRows()
        // sees every row without scrolling. The first status gets select=true so that the list
        // opens with it preselected.
        JsonObject all = Harness.server().list("contractStatuses").get(0).getAsJsonObject();
        all.addProperty("select", true);
        // The finally block removes the flag again, even when an assertion fails, so later tests
        // see the status data as it was.
        try {
            FragmentActivity main = ProductOrderJobsTest.main(3);
            View tab = ProductOrderJobsTest.tab(main, "OrderFragment");
            click(main, tab, "全部状态");
            // Waits for the rows to arrive, because clicking before that would find no row text
            // and click() would throw.
            filledList(main, tab);
            // The first click picks the row. The second click hits the tab label, which now shows
            // the pick, and reopens the filter so that shownList() has an open list to read.
            click(main, tab, "已承保");
            click(main, tab, "已承保");
            // Only the picked row may show selected, so the row preselected by the data must have
            // been cleared.
            assertEquals(List.of("已承保"), selectedRows(shownList(tab)));
        } finally {
            all.remove("select");
        }
    }

    /** A row view recycled for another status shows that status selected when it is picked. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void orderStatusFilterSelectsAPickOnARecycledRow() {
        // The 640dp screen and the 20 added statuses (keys x0 to x19) make the list taller than
        // the screen, so scrolling recycles row views.
        JsonArray statuses = Harness.server().list("contractStatuses");
        List<JsonObject> extra = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            JsonObject status = new JsonObject();
            status.addProperty("key", "x" + i);
            status.addProperty("value", "状态" + i);
            extra.add(status);
            statuses.add(status);
        }
        try {
            FragmentActivity main = ProductOrderJobsTest.main(3);
            View tab = ProductOrderJobsTest.tab(main, "OrderFragment");
            click(main, tab, "全部状态");
            // Picking row 0 and then reopening the filter starts the list at the top, after a pick
            // has already been shown on the first row view.
            ProductOrderJobsTest.tap(filledList(main, tab).getChildAt(0));
            click(main, tab, "全部状态");
            RecyclerView list = shownList(tab);
            View first = list.getChildAt(0);
            // Scrolls one row height at a time until the view that held row 0 is attached again at
            // a later adapter position, which means it was recycled for another status. The cap of
            // 40 steps bounds the loop.
            for (int i = 0; i < 40 && !(first.getParent() == list && list.getChildAdapterPosition(first) > 0); i++) {
                list.scrollBy(0, first.getHeight());
            }
            // The recycled view must now show one of the added statuses.
            String picked = ((TextView) first).getText().toString();
            assertTrue(picked.startsWith("状态"));
            ProductOrderJobsTest.tap(first);
            // Clicking the tab label, which now shows the pick, reopens the filter for the check.
            click(main, tab, picked);
            assertEquals(List.of(picked), selectedRows(shownList(tab)));
        } finally {
            // Removes exactly the added objects, which restores the shared array even when the
            // test fails.
            extra.forEach(statuses::remove);
        }
    }

    /** The pay channels: check() tells the listener once, and an unchecked or added item is tracked. */
    @Test
    public void payChannelsTrackTheCheckedItem() {
        Harness.server();
        Harness.loginAsAgent();
        Activity pay = Harness.launch(new Intent(RuntimeEnvironment.getApplication(), OrderPayActivity.class)
                .putExtra("insurance_NO", "o1"));
        JYRadioViewGroup group = pay.findViewById(R.id.jyRadioViewGroup);
        JYRadioView alipay = pay.findViewById(R.id.radioView1);
        JYRadioView wechat = pay.findViewById(R.id.radioView2);
        List<Integer> told = new ArrayList<>();
        // The listener records every id it is told, so the test can count the notifications.
        group.setOnCheckedChangeListener((g, id) -> told.add(id));

        // An item added already checked takes the check. After addView alipay must be unchecked,
        // so the group holds a single checked item.
        JYRadioView added = new JYRadioView(pay);
        added.setChecked(true);
        group.addView(added);
        assertFalse(alipay.isChecked());
        // Drops whatever the add reported, so only the check() call is counted.
        told.clear();
        group.check(R.id.radioView2);
        assertFalse(added.isChecked());
        assertTrue(wechat.isChecked());
        // check() must tell the listener exactly once, with the new id.
        assertEquals(List.of(R.id.radioView2), told);

        told.clear();
        // Unchecking the checked view directly, not through the group, must still leave the group
        // with no checked id and tell the listener View.NO_ID once.
        wechat.setChecked(false);
        assertEquals(View.NO_ID, group.getCheckedRadioButtonId());
        assertEquals(List.of(View.NO_ID), told);
    }

    /** The calendars: a month ends at its last second, and day mode shows the day segment. */
    @Test
    public void calendarsKeepTheirRangeAndType() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CalendarOldView old = new CalendarOldView(activity);
        // A mid-month day at noon, which month mode must widen so that the range ends on the
        // month's last day at 23:59:59.
        Calendar november = Calendar.getInstance();
        november.set(2026, Calendar.NOVEMBER, 15, 12, 0, 0);
        old.setCalendar(november);
        long[] end = new long[1];
        // The callback's fourth argument is the range end in millis. It is kept here to compare
        // with getTime().
        old.setCallBack((startStr, endStr, start, endMillis) -> end[0] = endMillis);
        // Switching to month mode must recompute the range and call the callback. Otherwise end[0]
        // stays 0 and the comparison below fails.
        old.setCurrentType(Calendar.MONTH);
        assertEquals("2026-11-30 23:59:59", old.getTime()[1]);
        // getTime() holds the end as text at index 1 and as millis at index 3, and both must match
        // what the callback got.
        assertEquals(old.getTime()[1], DateUtils.formatDate(end[0], "yyyy-MM-dd HH:mm:ss"));
        assertEquals(String.valueOf(end[0]), old.getTime()[3]);

        KPICalendarView kpi = new KPICalendarView(activity);
        // Only the last type set counts: month then day must leave day mode, with the day segment
        // selected and the month segment not.
        kpi.setCurrentType(Calendar.MONTH);
        kpi.setCurrentType(Calendar.DAY_OF_MONTH);
        assertEquals(Calendar.DAY_OF_MONTH, kpi.getCurrentType());
        Segmented month = segment(kpi, "月");
        Segmented day = segment(kpi, "日");
        assertTrue(day.isSelected());
        assertFalse(month.isSelected());
    }

    /** A drop-down menu and an income view made in code take their tabs and rows. */
    @Test
    public void widgetsBuiltInCodeTakeTheirContent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JYDropDownMenu menu = new JYDropDownMenu(activity);
        TextView first = new TextView(activity);
        TextView second = new TextView(activity);
        menu.setDropDownMenu(Arrays.asList("甲", "乙"), Arrays.asList(first, second), new TextView(activity));
        // The menu is attached before clicking, because click() only matches views whose isShown()
        // is true, and that needs a window.
        activity.setContentView(menu);
        click(activity, menu, "乙");
        assertEquals(View.VISIBLE, second.getVisibility());
        // Opening the second tab must leave the first tab's view hidden.
        assertFalse(first.isShown());

        IncomeView income = new IncomeView(activity, null, 0);
        // Each IncomeBean adds one row to ll_income_info, so two beans give two children.
        income.addMonthItems(activity, Arrays.asList(new IncomeBean(), new IncomeBean()));
        assertEquals(2, ((ViewGroup) income.findViewById(R.id.ll_income_info)).getChildCount());
    }

    // ---- helpers ----

    /** Taps the shown view with this text (or its clickable parent), then lays the screen out. */
    private static void click(Activity activity, View root, String text) {
        // Lays out first so that visibility and isShown() reflect earlier taps. Views are tried in
        // the depth-first order of all(), so the first shown match wins.
        ProductOrderJobsTest.layout(activity);
        for (TextView view : all(root, TextView.class)) {
            if (view.isShown() && text.equals(view.getText().toString())) {
                View target = view;
                // Climbs to the nearest ancestor that has a click listener. If there is none, it
                // stops at the topmost View, whose parent is not a View, and taps that.
                while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
                    target = (View) target.getParent();
                }
                ProductOrderJobsTest.tap(target);
                // Lays out again so that the next lookup sees the result of the tap.
                ProductOrderJobsTest.layout(activity);
                return;
            }
        }
        throw new AssertionError("no shown view " + text);
    }

    /** The list of the filter that is open. */
    private static RecyclerView shownList(View root) {
        // Takes the first shown SingleSelectRecycleView and the first RecyclerView within it
        // (which may be the view itself). get(0) throws IndexOutOfBoundsException if it holds
        // none.
        for (SingleSelectRecycleView<?> view : all(root, SingleSelectRecycleView.class)) {
            if (view.isShown()) {
                return all(view, RecyclerView.class).get(0);
            }
        }
        throw new AssertionError("no open filter");
    }

    /** The list of the filter that is open, once the stand-in's statuses have filled it. */
    private static RecyclerView filledList(Activity activity, View root) {
        // Lays out on every poll, because RecyclerView adds child views only during layout. The 10
        // is the limit passed to Harness.waitUntil.
        Harness.waitUntil("the statuses", 10, () -> {
            ProductOrderJobsTest.layout(activity);
            return shownList(root).getChildCount() > 0;
        });
        return shownList(root);
    }

    /** The texts of the rows that show selected. */
    private static List<String> selectedRows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Reads only the attached children, that is the rows laid out on screen, in child order.
        // Every row must be a TextView, or the cast throws.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = (TextView) list.getChildAt(i);
            if (row.isSelected()) {
                out.add(row.getText().toString());
            }
        }
        return out;
    }

    private static Segmented segment(View root, String text) {
        // Returns the first Segmented whose text equals the label exactly, and otherwise fails the
        // test.
        for (Segmented view : all(root, Segmented.class)) {
            if (text.equals(view.getText().toString())) {
                return view;
            }
        }
        throw new AssertionError("no segment " + text);
    }

    /**
     * Collects depth-first, each parent before its children, starting with the view itself. It
     * returns an empty list when nothing matches.
     */
    private static <T extends View> List<T> all(View view, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return out;
    }
}
