/*
 * Drives the products tab of MainActivity opened at position 1, SearchProductActivity and
 * ProductFilterActivity under Robolectric, checking product names in the list adapter against the
 * products Harness.server() holds. The static helpers here are also what OrderJobsTest builds on:
 * main logs in and lays out MainActivity, tab and content reach a fragment's
 * XRecyclerContentLayout, and layout and tap run the main looper after measuring or clicking.
 * clickFor returns the intent a tap started, and its result is later handed back with
 * receiveResult, so each test chooses what the fragment receives. Tests poll with waitUntil until
 * the list equals an exact ordered set of names.
 */
package com.elrevan.ib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrevan.ib.common.widget.XRecyclerContentLayout;
import com.elrevan.ib.home.activity.CollectionActivity;
import com.elrevan.ib.model.bean.product.CompanyBean;
import com.elrevan.ib.model.bean.product.ProductBean;
import com.elrevan.ib.product.activity.ProductFilterActivity;
import com.elrevan.ib.product.activity.SearchProductActivity;
import com.elrevan.ib.product.fragment.ProductFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 9.1-9.3: the products tab, product search and product filter, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class ProductOrderJobsTest {

    /**
     * Runs after every test so each ends with Harness.awaitCalls, whatever its outcome.
     */
    @After
    public void awaitCalls() {
        Harness.awaitCalls();
    }
    /**
     * The seeded product names; expected lists are written with these, so each sort reads as an
     * ordering of P1 to P5.
     */
    private static final String P1 = "安康综合意外保障计划";
    private static final String P2 = "平顺交通意外险";
    private static final String P3 = "华泰重疾保险";
    private static final String P4 = "华泰百万医疗险";
    private static final String P5 = "安康终身寿险";


    @Test
    public void categoriesTagsAndSortsReloadTheList() {
        FragmentActivity main = main(1);
        View tab = tab(main, "ProductFragment");
        RecyclerView list = content(tab).getRecyclerView();
        waitProducts(list, P1, P2, P3, P4, P5);
        RecyclerView categories = tab.findViewById(R.id.rcv_product_filter_1);
        // The categories come from the server; four items means the call has returned, and layout
        // binds them so their texts can be read.
        Harness.waitUntil("categories", 10, () -> categories.getAdapter().getItemCount() == 4);
        layout(main);
        assertEquals(Arrays.asList("全部", "意外险", "健康险", "寿险"), Harness.texts(categories));

        // A category reloads the list and then loads its tags into the grid, which the count of 3
        // waits for.
        click(categories, "意外险");
        waitProducts(list, P1, P2);
        GridView tags = tab.findViewById(R.id.gv_product_filter_2);
        Harness.waitUntil("tags of 意外险", 10, () -> tags.getAdapter().getCount() == 3);
        layout(main);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.view_product_1).getVisibility());
        // A tag narrows further within the chosen category, here to P2 alone.
        click(tags, "交通意外");
        waitProducts(list, P2);

        click(categories, "全部");
        waitProducts(list, P1, P2, P3, P4, P5);
        // Each sort reorders the same five products, so the full ordered list proves which sort
        // was sent.
        tap(tab.findViewById(R.id.rbn_price_lowest));
        waitProducts(list, P2, P1, P4, P3, P5);
        tap(tab.findViewById(R.id.rbn_sell_highest));
        waitProducts(list, P3, P4, P1, P2, P5);
        // The sort buttons are CheckBoxes that act as one group: choosing sell_highest must leave
        // price_lowest unchecked.
        assertFalse(((android.widget.CheckBox) tab.findViewById(R.id.rbn_price_lowest)).isChecked());
        tap(tab.findViewById(R.id.rbn_product_latest));
        waitProducts(list, P4, P2, P1, P3, P5);
        // The latest-first sort stays in force, so 健康险 gives P3 then P4.
        click(categories, "健康险");
        waitProducts(list, P3, P4);

        // The tag picked under 意外险 is not sent again with an age from the filter, and the age
        // stays when the category changes.
        Intent filter = clickFor(main, tab.findViewById(R.id.txt_product_filter));
        // The age arrives as a result with code 20004 on the filter intent; with 健康险 still chosen
        // only P4 is left, and 全部 then gives P1, P4 and P5.
        shadowOf(main).receiveResult(filter, 20004, new Intent().putExtra("select_age", "41-65岁"));
        waitProducts(list, P4);
        click(categories, "全部");
        waitProducts(list, P1, P4, P5);
    }

    @Test
    public void rowOfProductWithoutDetailKeepsNothingOfTheRowBefore() {
        FragmentActivity main = main(1);
        View tab = tab(main, "ProductFragment");
        RecyclerView list = content(tab).getRecyclerView();
        waitProducts(list, P1, P2, P3, P4, P5);
        layout(main);
        // A product with only an id, a name and no tags, added after the first load so the earlier
        // lists stay the seeded five.
        JsonObject bare = new JsonObject();
        bare.addProperty("_id", "no-detail");
        bare.addProperty("productName", "无详情产品");
        bare.add("tags", new JsonArray());
        Harness.server().list("products").add(bare);
        try {
            Intent search = clickFor(main, tab.findViewById(R.id.qrl_search));
            // Searching narrows the list to this product, so its row reuses a view that showed a
            // full product before.
            shadowOf(main).receiveResult(search, 20002, new Intent().putExtra("keywords", "无详情"));
            waitProducts(list, "无详情产品");
            layout(main);
            // The row must hold only its name and a zero sales count, with no text left from the
            // product that row showed before.
            assertEquals(Arrays.asList("无详情产品", "销量：0"), Harness.texts(list.getChildAt(0)));
        } finally {
            Harness.server().list("products").remove(bare);
        }
    }

    @Test
    public void refreshAndLoadMorePageThroughTheList() {
        JsonArray products = Harness.server().list("products");
        List<JsonElement> extra = new ArrayList<>();
        // Eight copies of the fifth product give 5 + 8 = 13: the first page holds 10, one
        // load-more adds 3 to reach 13.
        for (int i = 0; i < 8; i++) {
            JsonObject copy = products.get(4).getAsJsonObject().deepCopy();
            copy.addProperty("_id", "page-test-" + i);
            // Distinct names matter because names() is what counts the rows.
            copy.addProperty("productName", "分页测试产品" + i);
            extra.add(copy);
            products.add(copy);
        }
        try {
            FragmentActivity main = main(1);
            XRecyclerContentLayout content = content(tab(main, "ProductFragment"));
            RecyclerView list = content.getRecyclerView();
            Harness.waitUntil("first page", 10, () -> names(list).size() == 10);
            content.getSwipeRefreshLayout().autoLoadMore();
            Harness.waitUntil("second page", 10, () -> names(list).size() == 13);
            content.getSwipeRefreshLayout().autoLoadMore();
            ViewGroup refresh = content.getSwipeRefreshLayout();
            // The footer is taken as the refresh layout's last child; its hiding marks the end of
            // the third load, which must add nothing and leave 13.
            View footer = refresh.getChildAt(refresh.getChildCount() - 1);
            Harness.waitUntil("the load-more to end", 10, () -> footer.getVisibility() == View.GONE);
            assertEquals(13, names(list).size());
            content.getSwipeRefreshLayout().autoRefresh();
            // Refresh goes back to the first page of 10.
            Harness.waitUntil("first page again", 10, () -> names(list).size() == 10);
        } finally {
            extra.forEach(products::remove);
        }
    }

    @Test
    public void emptyResultShowsEmptyStateAndFailedLoadOffersRetry() {
        FragmentActivity main = main(1);
        View tab = tab(main, "ProductFragment");
        XRecyclerContentLayout content = content(tab);
        RecyclerView list = content.getRecyclerView();
        waitProducts(list, P1, P2, P3, P4, P5);

        Intent search = clickFor(main, tab.findViewById(R.id.qrl_search));
        shadowOf(main).receiveResult(search, 20002, new Intent().putExtra("keywords", "无此产品"));
        Harness.waitUntil("empty state", 10, () -> content.getEmptyView().getVisibility() == View.VISIBLE);
        // The empty view must show its own text, not just be visible.
        assertTrue(Harness.texts(content).contains("暂无相关产品"));

        tap(tab.findViewById(R.id.tv_product_search_clear));
        waitProducts(list, P1, P2, P3, P4, P5);
        // Clearing the keyword must bring the list back and hide the empty view.
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, content.getEmptyView().getVisibility());

        cn.droidlover.xdroidmvp.cache.SharedPref prefs = cn.droidlover.xdroidmvp.cache.SharedPref.getInstance(RuntimeEnvironment.getApplication());
        // The overwritten token makes the test expect the refresh to fail into the error view with
        // its retry text.
        prefs.putString("login_token", "expired");
        content.getSwipeRefreshLayout().autoRefresh();
        Harness.waitUntil("error state", 10, () -> content.getErrorView().getVisibility() == View.VISIBLE);
        assertTrue(Harness.texts(content).contains("加载失败，点击重试"));
        // A working token is put back before the retry tap, so the reload must succeed.
        Harness.loginAsAgent();
        tap(content.getErrorView());
        waitProducts(list, P1, P2, P3, P4, P5);
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void popularToggleShowsFeeAndFavouritesOpensCollection() {
        FragmentActivity main = main(1);
        View tab = tab(main, "ProductFragment");
        RecyclerView list = content(tab).getRecyclerView();
        waitProducts(list, P1, P2, P3, P4, P5);
        layout(main);
        TextView name = list.getChildAt(0).findViewById(R.id.tv_name);
        // A positive width shows the layout pass sized the row before its contents are checked.
        assertTrue(name.getWidth() > 0);
        assertEquals(P1, name.getText().toString());
        View fee = list.getChildAt(0).findViewById(R.id.txt_product_popular_price);
        assertEquals(View.GONE, fee.getVisibility());
        // The popular toggle shows the fee on each row; row 0 is P1, whose fee reads 推广费：15%, and
        // a second tap hides it again.
        tap(tab.findViewById(R.id.img_product_popular));
        layout(main);
        TextView shown = list.getChildAt(0).findViewById(R.id.txt_product_popular_price);
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals("推广费：15%", shown.getText().toString());
        tap(tab.findViewById(R.id.img_product_popular));
        layout(main);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.txt_product_popular_price).getVisibility());

        Intent favourites = clickFor(main, tab.findViewById(R.id.txt_product_collection));
        assertEquals(CollectionActivity.class.getName(), favourites.getComponent().getClassName());
        // getIntExtra defaults to -1, so an absent extra fails instead of passing as 0.
        assertEquals(0, favourites.getIntExtra("fragment_index", -1));
    }

    @Test
    public void searchKeywordFiltersListAndKeepsFiveKeywords() {
        FragmentActivity main = main(1);
        View tab = tab(main, "ProductFragment");
        RecyclerView list = content(tab).getRecyclerView();
        waitProducts(list, P1, P2, P3, P4, P5);
        Intent open = clickFor(main, tab.findViewById(R.id.qrl_search));
        assertEquals(SearchProductActivity.class.getName(), open.getComponent().getClassName());
        // The stored history is cleared under the key built from ProductFragment's class name with
        // dots turned to underscores, plus "history", so the history title starts hidden.
        cn.droidlover.xdroidmvp.cache.SharedPref.getInstance(RuntimeEnvironment.getApplication())
                .putString(ProductFragment.class.getName().replace(".", "_") + "history", "");

        // Every launch of the same intent makes a new search activity that reads the history saved
        // by the last one.
        Activity search = Harness.launch(open);
        assertEquals(View.GONE, search.findViewById(R.id.ll_title).getVisibility());
        Intent result = searchFor(search, "华泰");
        shadowOf(main).receiveResult(open, 20002, result);
        waitProducts(list, P3, P4);
        // The keyword must show in the tab's keyword label.
        assertEquals("华泰", ((TextView) tab.findViewById(R.id.txt_search_keywords)).getText().toString());

        // These five follow the earlier 华泰, six searches in all, yet only k5 to k1 remain, newest
        // first, so the history keeps five.
        for (String keyword : Arrays.asList("k1", "k2", "k3", "k4", "k5")) {
            searchFor(Harness.launch(open), keyword);
        }
        search = Harness.launch(open);
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_title).getVisibility());
        ViewGroup history = search.findViewById(R.id.tagFlowLayout);
        assertEquals(Arrays.asList("k5", "k4", "k3", "k2", "k1"), Harness.texts(history));
        // Tapping the third tag, k3, returns it as the keyword and moves it to the front: k3, k5,
        // k4, k2, k1.
        tap(history.getChildAt(2));
        assertEquals("k3", shadowOf(search).getResultIntent().getStringExtra("keywords"));
        search = Harness.launch(open);
        assertEquals(Arrays.asList("k3", "k5", "k4", "k2", "k1"), Harness.texts(search.findViewById(R.id.tagFlowLayout)));
        // Clearing hides the title at once, and a fresh launch shows the clear was stored.
        tap(search.findViewById(R.id.iv_clear));
        assertEquals(View.GONE, search.findViewById(R.id.ll_title).getVisibility());
        assertEquals(View.GONE, Harness.launch(open).findViewById(R.id.ll_title).getVisibility());

        // Cancel still finishes with result 20002 but an empty keyword.
        tap(search.findViewById(R.id.tv_cancel));
        ShadowActivity cancelled = shadowOf(search);
        assertEquals(20002, cancelled.getResultCode());
        assertEquals("", cancelled.getResultIntent().getStringExtra("keywords"));
        shadowOf(main).receiveResult(open, 20002, cancelled.getResultIntent());
        // After an empty keyword is delivered the test waits for all calls, then expects the 华泰
        // results unchanged, so the empty keyword must not reload the list.
        Harness.waitUntil("the calls to come back", 5, Harness::callsDone);
        assertEquals(Arrays.asList(P3, P4), names(list));

        // Only the clear button drops the keyword: the label empties and the button turns
        // INVISIBLE, not GONE.
        tap(tab.findViewById(R.id.tv_product_search_clear));
        waitProducts(list, P1, P2, P3, P4, P5);
        assertEquals("", ((TextView) tab.findViewById(R.id.txt_search_keywords)).getText().toString());
        assertEquals(View.INVISIBLE, tab.findViewById(R.id.tv_product_search_clear).getVisibility());
    }

    @Test
    public void filterByCompanyAndAgeIsRememberedAndNarrowsTheList() {
        FragmentActivity main = main(1);
        View tab = tab(main, "ProductFragment");
        RecyclerView list = content(tab).getRecyclerView();
        waitProducts(list, P1, P2, P3, P4, P5);
        RecyclerView categories = tab.findViewById(R.id.rcv_product_filter_1);
        Harness.waitUntil("categories", 10, () -> categories.getAdapter().getItemCount() == 4);
        layout(main);
        // Category, tag and a search are set first; clearing the search brings back all five, so
        // the clear resets category and tag as well.
        click(categories, "意外险");
        waitProducts(list, P1, P2);
        GridView tags = tab.findViewById(R.id.gv_product_filter_2);
        Harness.waitUntil("tags of 意外险", 10, () -> tags.getAdapter().getCount() == 3);
        layout(main);
        click(tags, "交通意外");
        waitProducts(list, P2);
        Intent search = clickFor(main, tab.findViewById(R.id.qrl_search));
        shadowOf(main).receiveResult(search, 20002, new Intent().putExtra("keywords", "安康"));
        waitProducts(list, P1, P5);
        tap(tab.findViewById(R.id.tv_product_search_clear));
        waitProducts(list, P1, P2, P3, P4, P5);

        Intent open = clickFor(main, tab.findViewById(R.id.txt_product_filter));
        assertEquals(ProductFilterActivity.class.getName(), open.getComponent().getClassName());
        Activity filter = Harness.launch(open);
        GridView companies = filter.findViewById(R.id.gl_product_filter_company);
        GridView ages = filter.findViewById(R.id.gl_product_filter_age);
        // The company count is open-ended, while the age grid must hold exactly four entries.
        Harness.waitUntil("filter options", 10, () -> companies.getAdapter().getCount() > 0 && ages.getAdapter().getCount() == 4);
        layout(filter);
        assertTrue(Harness.texts(filter.getWindow().getDecorView()).toString(), Harness.texts(companies).containsAll(Arrays.asList("安康人寿", "平顺财险", "华泰健康")));
        assertEquals(Arrays.asList("全部", "0-17岁", "18-40岁", "41-65岁"), Harness.texts(ages));
        // The first company pick is undone by reset, so only the later company and age picks
        // remain selected.
        click(companies, "平顺财险");
        tap(filter.findViewById(R.id.txt_product_filter_reset));
        click(companies, "华泰健康");
        click(ages, "41-65岁");
        layout(filter);
        assertEquals(Arrays.asList("华泰健康"), selectedTexts(companies));
        assertEquals(Arrays.asList("41-65岁"), selectedTexts(ages));
        // Confirm must finish the filter screen; its code and intent are then handed to
        // MainActivity by hand.
        tap(filter.findViewById(R.id.txt_product_filter_confirm));
        assertTrue(filter.isFinishing());
        shadowOf(main).receiveResult(open, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        waitProducts(list, P4);
        // The filter label is marked selected while a filter is active.
        assertTrue(tab.findViewById(R.id.txt_product_filter).isSelected());

        // A second launch of the same intent must show the earlier picks again, and confirming
        // unchanged returns them: the company as a serialized CompanyBean, the age as a string.
        Activity again = Harness.launch(open);
        GridView companiesAgain = again.findViewById(R.id.gl_product_filter_company);
        Harness.waitUntil("filter options", 10, () -> companiesAgain.getAdapter().getCount() > 0);
        layout(again);
        assertEquals(Arrays.asList("华泰健康"), selectedTexts(companiesAgain));
        assertEquals(Arrays.asList("41-65岁"), selectedTexts(again.findViewById(R.id.gl_product_filter_age)));
        tap(again.findViewById(R.id.txt_product_filter_confirm));
        Intent remembered = shadowOf(again).getResultIntent();
        assertEquals("华泰健康", ((CompanyBean) remembered.getSerializableExtra("select_company")).getProviderAbbr());
        assertEquals("41-65岁", remembered.getStringExtra("select_age"));
    }

    // ---- helpers ----

    static FragmentActivity main(int position) {
        // Server and login come first, so MainActivity's first load already has the agent's token.
        Harness.server();
        Harness.loginAsAgent();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("position", position);
        // setup() runs the activity through create, start, resume and visible, so the fragment
        // views exist when tab() reads them.
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        layout(main);
        return main;
    }

    static View tab(FragmentActivity main, String tag) {
        // With no fragment under the tag, getView() throws NullPointerException.
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment.getView();
    }

    /**
     * Depth-first search returning the first XRecyclerContentLayout under root, or null if there
     * is none.
     */
    static XRecyclerContentLayout content(View root) {
        if (root instanceof XRecyclerContentLayout) {
            return (XRecyclerContentLayout) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                XRecyclerContentLayout found = content(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Measures and lays out the window so lists have rows, then runs the main looper. */
    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // The size follows the test's qualifiers w360dp-h4000dp; the tall window lets every row of
        // a page be laid out, so row lookups find holders.
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        // Idling the main looper runs posted work, such as adapter updates, before the caller
        // checks the views.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Clicks the shown child of a list whose texts contain the text. */
    static void click(ViewGroup parent, String text) {
        // Matches each direct child by all the texts under it, tapping the first that contains the
        // text; unlike OrderJobsTest.click it checks neither whether the child is shown nor
        // whether it has a listener.
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (Harness.texts(parent.getChildAt(i)).contains(text)) {
                tap(parent.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + Harness.texts(parent));
    }

    /** Taps a view as a user would, then lets the main looper run (ButterKnife ignores a second tap until it has). */
    static void tap(View view) {
        // performClick calls the listener synchronously; the idle then runs whatever it posted.
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Clicks the view and gives the activity it started. */
    static Intent clickFor(Activity activity, View view) {
        tap(view);
        // Harness.nextStarted(5) gives the next intent the tap started.
        return Harness.nextStarted(5);
    }

    /** The list's adapter (XRecyclerView hides any adapter that is not its own kind). */
    static BaseQuickAdapter<?, ?> adapter(RecyclerView list) {
        // Reads RecyclerView's private mAdapter field by name; if the field is missing or
        // unreadable the ReflectiveOperationException becomes an IllegalStateException.
        try {
            java.lang.reflect.Field field = RecyclerView.class.getDeclaredField("mAdapter");
            field.setAccessible(true);
            return (BaseQuickAdapter<?, ?>) field.get(list);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Every item must be a ProductBean, or the cast fails.
        for (Object product : adapter(list).getData()) {
            out.add(((ProductBean) product).getProductName());
        }
        return out;
    }

    private static void waitProducts(RecyclerView list, String... expected) {
        try {
            // Equality is exact and ordered, which is how the sort checks tell one order from
            // another.
            Harness.waitUntil("products", 10, () -> names(list).equals(Arrays.asList(expected)));
        } catch (AssertionError e) {
            throw new AssertionError("expected " + Arrays.asList(expected) + " but list holds " + names(list));
        }
    }

    /**
     * Types the keyword and fires the IME search action; the screen must finish at once with
     * result 20002, and its result intent is returned for the caller to pass to receiveResult.
     */
    private static Intent searchFor(Activity search, String keyword) {
        ((EditText) search.findViewById(R.id.et_input)).setText(keyword);
        ((EditText) search.findViewById(R.id.et_input)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(search.isFinishing());
        assertEquals(20002, shadowOf(search).getResultCode());
        return shadowOf(search).getResultIntent();
    }

    /**
     * The texts of a grid's items that show as selected, leaving out the first item when the grid
     * holds focus: outside touch mode (as here) a focused grid marks the item of its own selector.
     */
    private static List<String> selectedTexts(GridView grid) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView item = grid.getChildAt(i).findViewById(R.id.txt_product_company);
            // Child i shows adapter position getFirstVisiblePosition() + i; with the grid focused
            // and its selected position 0, child 0 at first visible 0 is the focus mark and is
            // left out.
            boolean focusMark = grid.hasFocus() && grid.getFirstVisiblePosition() + i == grid.getSelectedItemPosition();
            if (item.isSelected() && !focusMark) {
                out.add(item.getText().toString());
            }
        }
        return out;
    }
}
