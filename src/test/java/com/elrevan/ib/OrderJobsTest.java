/*
 * Drives the order screens of the app under Robolectric: the orders tab of MainActivity opened at
 * position 3, its rows, deleting a row, InsuranceDetailActivity and OrderPayActivity. Each test
 * reads or edits the shared "orders" list that Harness.server() holds. It then opens the screen
 * through ProductOrderJobsTest's helpers and polls with Harness.waitUntil until the adapter data
 * equals what that list predicts for the agent. Orders a test adds are removed again in finally
 * blocks, so later tests see the seeded list. The @After hook calls Harness.awaitCalls after every
 * test.
 */
package com.elrevan.ib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrevan.ib.common.widget.CardListView;
import com.elrevan.ib.common.widget.XRecyclerContentLayout;
import com.elrevan.ib.model.bean.OrderListBean;
import com.elrevan.ib.order.activity.InsuranceDetailActivity;
import com.elrevan.ib.order.activity.OrderPayActivity;
import com.elrevan.ib.product.activity.SearchProductActivity;
import com.elrevan.ib.user.activity.WebActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

/** Job 9.4-9.8: the orders tab, order rows, delete, insurance detail and payment, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class OrderJobsTest {

    /**
     * Runs after every test, passed or failed, so each test ends with Harness.awaitCalls before
     * the next one starts editing the shared server data.
     */
    @After
    public void awaitCalls() {
        Harness.awaitCalls();
    }


    @Test
    public void ordersPageAndEachFilterNarrowsTheList() throws Exception {
        // This is the server's live array, not a copy, so orders added here are seen by the app's
        // next request and must be taken out in the finally block.
        JsonArray orders = Harness.server().list("orders");
        List<JsonElement> extra = new ArrayList<>();
        // Eight extra orders push the agent's count past one page of 10, so load-more has a second
        // page to fetch.
        for (int i = 0; i < 8; i++) {
            // deepCopy keeps the owner field, so mine() counts each copy as the agent's; only _id
            // changes, which keeps the ids distinct in ids(list).
            JsonObject copy = mine().get(0).deepCopy();
            copy.addProperty("_id", "page-test-" + i);
            extra.add(copy);
            orders.add(copy);
        }
        try {
            FragmentActivity main = ProductOrderJobsTest.main(3);
            XRecyclerContentLayout content = ProductOrderJobsTest.content(ProductOrderJobsTest.tab(main, "OrderFragment"));
            RecyclerView list = content.getRecyclerView();
            // total is read after the copies are in, so it is the seeded count plus 8; e.g. 12
            // orders give 10 on the first page, 12 after load-more and 10 again after refresh.
            int total = mine().size();
            Harness.waitUntil("first page", 10, () -> ids(list).size() == 10);
            content.getSwipeRefreshLayout().autoLoadMore();
            Harness.waitUntil("second page", 10, () -> ids(list).size() == total);
            content.getSwipeRefreshLayout().autoRefresh();
            Harness.waitUntil("first page again", 10, () -> ids(list).size() == 10);
        } finally {
            // The copies go before the filter checks below, because waitOrders requires every
            // expected set to fit one page of 10.
            extra.forEach(orders::remove);
        }

        // A new MainActivity, built after the copies were removed, so its first load sees only the
        // seeded orders and the filters start unpicked.
        FragmentActivity main = ProductOrderJobsTest.main(3);
        View tab = ProductOrderJobsTest.tab(main, "OrderFragment");
        RecyclerView list = ProductOrderJobsTest.content(tab).getRecyclerView();
        waitOrders(list, o -> true);

        // After a pick the tab's title reads the chosen option, so the reset opens the tab by that
        // option's text; each filter is reset to show every order again before the next one is
        // tried, so filters are checked one at a time.
        pick(main, tab, "全部状态", "已承保");
        waitOrders(list, o -> o.get("contractStatus").getAsString().equals("已承保"));
        pick(main, tab, "已承保", "全部状态");
        waitOrders(list, o -> true);

        pick(main, tab, "全部险种", "健康险");
        // The expectation is taken from the raw productType field of the orders, not from any row
        // text, so the pick must reach the request as that value.
        waitOrders(list, o -> o.get("productType").getAsString().equals("2"));
        pick(main, tab, "健康险", "全部险种");
        waitOrders(list, o -> true);

        // inputDate holds epoch seconds as a string, so the millisecond result of parse is divided
        // by 1000; parse uses the JVM's default time zone.
        long from = new SimpleDateFormat("yyyy-MM-dd").parse("2026-12-01").getTime() / 1000;
        dates(main, tab, "投保时间", 2026, 12, 1);
        waitOrders(list, o -> Long.parseLong(o.get("inputDate").getAsString()) >= from);
        // Reopening the 投保时间 tab shows its 重置 button, and the layout pass is needed so click sees
        // it as shown.
        click(tab, "投保时间");
        ProductOrderJobsTest.layout(main);
        click(tab, "重置");
        waitOrders(list, o -> true);

        long accepted = new SimpleDateFormat("yyyy-MM-dd").parse("2026-11-01").getTime() / 1000;
        dates(main, tab, "承保时间", 2026, 11, 1);
        // Orders with an empty acceptDate are dropped before parsing, since Long.parseLong throws
        // NumberFormatException on an empty string.
        waitOrders(list, o -> !o.get("acceptDate").getAsString().isEmpty()
                && Long.parseLong(o.get("acceptDate").getAsString()) >= accepted);
    }

    @Test
    public void searchByKeywordAndEmptyListOffersProducts() {
        FragmentActivity main = ProductOrderJobsTest.main(3);
        View tab = ProductOrderJobsTest.tab(main, "OrderFragment");
        XRecyclerContentLayout content = ProductOrderJobsTest.content(tab);
        RecyclerView list = content.getRecyclerView();
        waitOrders(list, o -> true);

        // The same intent is reused below for every receiveResult, which is how results are
        // matched to the request that started the search.
        Intent open = ProductOrderJobsTest.clickFor(main, tab.findViewById(R.id.toolbar_iv_right));
        assertEquals(SearchProductActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(com.elrevan.ib.order.fragment.OrderFragment.class.getName(), open.getStringExtra("INTENT_FROM"));
        // 20002 is the result code, the one ProductOrderJobsTest.searchFor asserts
        // SearchProductActivity sets after a search.
        shadowOf(main).receiveResult(open, 20002, new Intent().putExtra("keywords", "张伟"));
        // Expected rows are the agent's orders whose appliName contains the keyword, and the clear
        // button must show once a keyword is active.
        waitOrders(list, o -> o.get("appliName").getAsString().contains("张伟"));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_order_search_clear).getVisibility());

        // A keyword no order matches leaves the list empty, which the content layout must show as
        // its empty view.
        shadowOf(main).receiveResult(open, 20002, new Intent().putExtra("keywords", "无此订单"));
        Harness.waitUntil("empty state", 10, () -> content.getEmptyView().getVisibility() == View.VISIBLE);
        View go = content.getEmptyView().findViewById(R.id.tv_go_product);
        ProductOrderJobsTest.tap(go);
        // The check is that ProductFragment is visible, not just added, so the tap must switch
        // MainActivity's tab.
        Harness.waitUntil("products tab", 10, () -> {
            android.support.v4.app.Fragment products = main.getSupportFragmentManager().findFragmentByTag("ProductFragment");
            return products != null && products.isVisible();
        });

        ProductOrderJobsTest.tap(tab.findViewById(R.id.tv_order_search_clear));
        waitOrders(list, o -> true);
        // Clearing the keyword must also hide the empty view left from the previous search.
        assertEquals(View.GONE, content.getEmptyView().getVisibility());

        // Overwriting login_token makes the test expect the refresh to end in the error view; the
        // empty view must stay hidden, so the two states are not shown together.
        cn.droidlover.xdroidmvp.cache.SharedPref.getInstance(RuntimeEnvironment.getApplication()).putString("login_token", "expired");
        content.getSwipeRefreshLayout().autoRefresh();
        Harness.waitUntil("error state", 10, () -> content.getErrorView().getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, content.getEmptyView().getVisibility());
        // loginAsAgent puts a working token back before the error view is tapped, so the retry it
        // starts can succeed.
        Harness.loginAsAgent();
        ProductOrderJobsTest.tap(content.getErrorView());
        Harness.waitUntil("orders again", 10, () -> content.getErrorView().getVisibility() == View.GONE);
        waitOrders(list, o -> true);
    }

    @Test
    public void rowsOpenTheDetailInTheirStateOrTheirOutsidePage() {
        // An order with no model field, added only for the first load, shows that its row still
        // offers 去支付.
        JsonObject noModel = mine().get(0).deepCopy();
        noModel.addProperty("_id", "no-model");
        noModel.remove("model");
        Harness.server().list("orders").add(noModel);
        FragmentActivity main = ProductOrderJobsTest.main(3);
        View tab = ProductOrderJobsTest.tab(main, "OrderFragment");
        RecyclerView list = ProductOrderJobsTest.content(tab).getRecyclerView();
        // It is removed in finally right after the first load, so the shared list is restored even
        // if the wait fails; the loaded row stays in the adapter for the check.
        try {
            waitOrders(list, o -> true);
        } finally {
            Harness.server().list("orders").remove(noModel);
        }
        // layout binds and places the rows, which row() needs to find their view holders.
        ProductOrderJobsTest.layout(main);
        assertEquals("去支付", ((TextView) row(list, "no-model").findViewById(R.id.qrb_pay)).getText().toString());

        // o1, o3, o2 and o5 are seeded orders; each row's qrb_pay text, or its absence, becomes
        // the order_state extra of the detail intent.
        TextView pay = row(list, "o1").findViewById(R.id.qrb_pay);
        assertEquals(View.VISIBLE, pay.getVisibility());
        assertEquals("去支付", pay.getText().toString());
        assertDetail(ProductOrderJobsTest.clickFor(main, pay), "o1", "去支付");

        TextView renew = row(list, "o3").findViewById(R.id.qrb_pay);
        assertEquals("重新投保", renew.getText().toString());
        assertDetail(ProductOrderJobsTest.clickFor(main, renew), "o3", "重新投保");

        // o2's row has no pay button, so the whole row is tapped and the detail opens with an
        // empty order_state.
        assertEquals(View.GONE, row(list, "o2").findViewById(R.id.qrb_pay).getVisibility());
        assertDetail(ProductOrderJobsTest.clickFor(main, row(list, "o2")), "o2", "");

        // o5's row opens WebActivity with the order's own url instead of the detail.
        Intent outside = ProductOrderJobsTest.clickFor(main, row(list, "o5"));
        assertEquals(WebActivity.class.getName(), outside.getComponent().getClassName());
        assertEquals("https://insurer.example/order/o5", outside.getStringExtra("url"));
    }

    @Test
    public void deleteIconRemovesTheOrder() {
        // The copy carries canDelete true, and its row is expected to show iv_delete.
        JsonObject order = mine().get(0).deepCopy();
        order.addProperty("_id", "delete-test");
        order.addProperty("canDelete", true);
        Harness.server().list("orders").add(order);
        try {
            FragmentActivity main = ProductOrderJobsTest.main(3);
            RecyclerView list = ProductOrderJobsTest.content(ProductOrderJobsTest.tab(main, "OrderFragment")).getRecyclerView();
            waitOrders(list, o -> true);
            ProductOrderJobsTest.layout(main);
            // Counted after layout, so before is the full adapter size the removal is measured
            // against.
            int before = ids(list).size();

            View delete = row(list, "delete-test").findViewById(R.id.iv_delete);
            assertEquals(View.VISIBLE, delete.getVisibility());
            ProductOrderJobsTest.tap(delete);
            // The row must leave the adapter and the count drop by exactly one, and the loop below
            // checks the server list too, so the tap must have reached the server rather than only
            // the adapter.
            Harness.waitUntil("row removed", 10, () -> !ids(list).contains("delete-test"));
            assertEquals(before - 1, ids(list).size());
            assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
            for (JsonElement e : Harness.server().list("orders")) {
                assertFalse("delete-test".equals(e.getAsJsonObject().get("_id").getAsString()));
            }
        } finally {
            // If the delete already took the entry out, JsonArray.remove just returns false;
            // otherwise it cleans up after an earlier failure.
            Harness.server().list("orders").remove(order);
        }
    }

    @Test
    public void insuranceDetailShowsCardsAndLeadsToPayOrTheProduct() {
        // Called before loginAsAgent and launch, the same order main() uses.
        Harness.server();
        Harness.loginAsAgent();
        Activity detail = Harness.launch(detailIntent("o1", "去支付"));
        ViewGroup cards = detail.findViewById(R.id.ll_list_container);
        // The card count is what shows the detail call has come back: o1 gives two cards, o3 and
        // o2 one each.
        Harness.waitUntil("cards", 10, () -> cards.getChildCount() == 2);
        assertTrue(cards.getChildAt(0) instanceof CardListView);
        List<String> texts = Harness.texts(cards);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("投保信息", "TB202612050001", "其他信息", "订单来源")));
        TextView state = detail.findViewById(R.id.tv_order_state);
        assertEquals("去支付", state.getText().toString());
        // With state 去支付 the state label leads to OrderPayActivity, carrying the order id as
        // insurance_NO.
        Intent pay = ProductOrderJobsTest.clickFor(detail, state);
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("o1", pay.getStringExtra("insurance_NO"));

        Activity renew = Harness.launch(detailIntent("o3", "重新投保"));
        ViewGroup renewCards = renew.findViewById(R.id.ll_list_container);
        Harness.waitUntil("cards", 10, () -> renewCards.getChildCount() == 1);
        // With state 重新投保 the label instead opens WebActivity on the product page of the order's
        // product, p2 here.
        Intent product = ProductOrderJobsTest.clickFor(renew, renew.findViewById(R.id.tv_order_state));
        assertEquals(WebActivity.class.getName(), product.getComponent().getClassName());
        assertTrue(product.getStringExtra("url"), product.getStringExtra("url").contains("/h5/production/detail/?id=p2&"));

        Activity plain = Harness.launch(detailIntent("o2", ""));
        ViewGroup plainCards = plain.findViewById(R.id.ll_list_container);
        Harness.waitUntil("cards", 10, () -> plainCards.getChildCount() == 1);
        // An empty order_state hides the state label altogether.
        assertEquals(View.GONE, plain.findViewById(R.id.tv_order_state).getVisibility());
    }

    @Test
    public void paymentShowsTheOrderAndOpensThePayPageThatClosesOnReturn() {
        Harness.server();
        Harness.loginAsAgent();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderPayActivity.class).putExtra("insurance_NO", "o1");
        Activity pay = Harness.launch(intent);
        TextView amount = pay.findViewById(R.id.tv_total_money);
        // Waiting on the formatted amount shows the order call has returned before the product
        // name and order number are read.
        Harness.waitUntil("amount", 10, () -> amount.getText().toString().equals("¥99.00"));
        assertEquals("安康综合意外保障计划", ((TextView) pay.findViewById(R.id.tv_product_name_value)).getText().toString());
        assertEquals("o1", ((TextView) pay.findViewById(R.id.tv_sn_name_value)).getText().toString());

        // After radioView2 is chosen the submit must open the pay url with channel=1, so this
        // radio decides the channel value.
        ProductOrderJobsTest.tap(pay.findViewById(R.id.radioView2));
        Intent web = ProductOrderJobsTest.clickFor(pay, pay.findViewById(R.id.qrb_submit));
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(Harness.server().baseUrl() + "/h5/pay/?oid=o1&channel=1", web.getStringExtra("url"));

        // The intent that submit started is launched for real, so its WebView and web client
        // exist.
        Activity page = Harness.launch(web);
        WebView view = find(page.getWindow().getDecorView(), WebView.class);
        assertEquals(web.getStringExtra("url"), shadowOf(view).getLastLoadedUrl());
        // A return url on the server's base, fed to the page's WebViewClient, must make the page
        // finish itself.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, Harness.server().baseUrl() + "/pay/return/wechat?oid=o1");
        assertTrue(page.isFinishing());
    }

    // ---- helpers ----

    /** The seeded agent's orders as the stand-in holds them now. */
    private static List<JsonObject> mine() {
        // Keeps entries whose owner equals Harness.AGENT, in server order; the objects are the
        // live entries, which is why tests deepCopy one before editing it.
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Harness.server().list("orders")) {
            if (Harness.AGENT.equals(e.getAsJsonObject().get("owner").getAsString())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /**
     * Reads the adapter's data, not the visible children, so it includes rows not laid out yet;
     * every item must be an OrderListBean or the cast fails.
     */
    private static List<String> ids(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (Object order : ProductOrderJobsTest.adapter(list).getData()) {
            out.add(((OrderListBean) order).get_id());
        }
        return out;
    }

    /** Waits until the list holds exactly the agent's orders that match, in the stand-in's order. */
    private static void waitOrders(RecyclerView list, Predicate<JsonObject> match) {
        // The expected ids come from the server data at call time, so they follow whatever the
        // test added or removed.
        List<String> expected = new ArrayList<>();
        for (JsonObject o : mine()) {
            if (match.test(o)) {
                expected.add(o.get("_id").getAsString());
            }
        }
        // An empty expected set would also equal an empty or failed list, and more than 10 cannot
        // fit one page, so both are refused at once; e.g. 12 matching orders fail here instead of
        // timing out.
        assertTrue(expected.size() > 0 && expected.size() <= 10);
        try {
            Harness.waitUntil("orders", 10, () -> ids(list).equals(expected));
        } catch (AssertionError e) {
            // Replaces the wait's error with one naming the expected and the actual ids.
            throw new AssertionError("expected " + expected + " but list holds " + ids(list));
        }
    }

    private static View row(RecyclerView list, String id) {
        // Only rows that are bound and laid out have a holder, so callers run layout first; a
        // missing holder fails with the ids shown.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(ids(list).indexOf(id));
        if (holder == null) throw new AssertionError("no shown row " + id + " in " + ids(list));
        return holder.itemView;
    }

    private static void assertDetail(Intent intent, String id, String state) {
        // detailIntent builds the same two extras, so the detail can also be opened directly with
        // the values a row would send.
        assertEquals(InsuranceDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra("order_id"));
        assertEquals(state, intent.getStringExtra("order_state"));
    }

    private static Intent detailIntent(String id, String state) {
        return new Intent(RuntimeEnvironment.getApplication(), InsuranceDetailActivity.class)
                .putExtra("order_id", id).putExtra("order_state", state);
    }

    /** Opens a filter tab by its title and picks an option in it, once the stand-in's options have come. */
    private static void pick(Activity main, View tab, String title, String option) {
        // Clicking the title opens the tab; its options come from the server, so each poll lays
        // out again until the option is shown.
        click(tab, title);
        Harness.waitUntil("the option " + option, 10, () -> {
            ProductOrderJobsTest.layout(main);
            return Harness.texts(tab).contains(option);
        });
        click(tab, option);
        ProductOrderJobsTest.layout(main);
    }

    /** Opens a date tab, picks the start date in the picker and commits. */
    private static void dates(Activity main, View tab, String title, int year, int month, int day) {
        // Only the start date is picked before 确定 commits the range.
        click(tab, title);
        ProductOrderJobsTest.layout(main);
        click(tab, "选择开始日期");
        // The date dialog is the latest AlertDialog; its NumberPickers are taken in collect's tree
        // order as year, month and day.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), NumberPicker.class, wheels);
        wheels.get(0).setValue(year);
        wheels.get(1).setValue(month);
        wheels.get(2).setValue(day);
        // The positive button writes the date back to the tab; layout then shows the 确定 button.
        ProductOrderJobsTest.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        ProductOrderJobsTest.layout(main);
        click(tab, "确定");
        ProductOrderJobsTest.layout(main);
    }

    /** Clicks the shown view with this text, or its nearest clickable parent. */
    private static void click(View root, String text) {
        // Every TextView under root is checked in tree order, and the first that is shown with
        // exactly the text wins, so duplicate shown texts resolve to the earliest.
        List<TextView> found = new ArrayList<>();
        collect(root, TextView.class, found);
        for (TextView view : found) {
            if (view.isShown() && text.equals(view.getText().toString())) {
                View target = view;
                // Climbing to the first ancestor with a click listener lets a label inside a
                // clickable cell be used; with none, the topmost view is tapped.
                while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
                    target = (View) target.getParent();
                }
                ProductOrderJobsTest.tap(target);
                return;
            }
        }
        // A missing text fails at once, with no waiting.
        throw new AssertionError("no shown view " + text);
    }

    private static <T extends View> T find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(root, type, found);
        // The first match in depth-first order; with none, get(0) throws
        // IndexOutOfBoundsException.
        return found.get(0);
    }

    /**
     * A pre-order depth-first walk: a view is added before its children, which fixes the order
     * dates relies on for the wheels.
     */
    private static <T extends View> void collect(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }
}
