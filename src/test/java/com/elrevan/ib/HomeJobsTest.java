/*
 * Robolectric tests of the main screen and its home tab, run against the shared StubServer through
 * Harness. Each test logs the seeded agent in, builds MainActivity, waits for the feed or state it
 * needs, then taps views and checks started intents, toasts, dialogs or drawn pixels. Tests that
 * change StubServer data or static state put it back in finally blocks, since all tests share one
 * server and one process. The @After hook waits for the app's background work, so nothing from one
 * test reaches the next.
 */
package com.elrevan.ib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrevan.ib.adapter.CategoryAdapter;
import com.elrevan.ib.adapter.HomeAdapter;
import com.elrevan.ib.adapter.HomeInfoAdapter;
import com.elrevan.ib.adapter.HomeSubAdapter;
import com.elrevan.ib.common.api.ApiServiceFactory;
import com.elrevan.ib.common.url.UrlConstants;
import com.elrevan.ib.common.widget.ShareDialog;
import com.elrevan.ib.common.widget.XRecyclerContentLayout;
import com.elrevan.ib.home.activity.AddPersonActivity;
import com.elrevan.ib.home.activity.CollectionActivity;
import com.elrevan.ib.home.activity.LearningActivity;
import com.elrevan.ib.model.event.ControlSkipNaviEvent;
import com.elrevan.ib.order.fragment.OrderFragment;
import com.elrevan.ib.user.activity.MineMessageActivity;
import com.elrevan.ib.user.activity.MineTeamActivity;
import com.elrevan.ib.user.activity.MyIncomeActivity;
import com.elrevan.ib.user.activity.RenewInsuranceActivity;
import com.elrevan.ib.user.activity.SettingActivity;
import com.elrevan.ib.user.activity.WebActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.Predicate;

import server.StubServer;

/** Issue 8, jobs 1-7: the main screen and the home tab with what it opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeJobsTest {

    /**
     * Without this wait, answers to calls from this test could land on the next test's screens.
     */
    @After
    public void awaitCalls() {
        Harness.awaitCalls();
    }

    // ---- job 1 ----

    @Test
    public void mainScreenSwitchesTabsByTapPositionAndEventAndLeavesOnDoubleBack() throws Exception {
        // The session must exist before the activity is built, so the screen starts logged in.
        Harness.loginAsAgent();
        // The position extra picks the first tab: 3 selects the orders tab, as the next assertions
        // check.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("position", 3)).setup().get();
        TabLayout tabs = main.findViewById(R.id.tab_bottom);
        assertEquals(5, tabs.getTabCount());
        assertEquals(3, tabs.getSelectedTabPosition());
        assertEquals(OrderFragment.class, shown(main).getClass());

        // Expected fragment names in tab order, compared by simple name.
        String[] names = {"HomeFragment", "ProductFragment", "GuestFragment", "OrderFragment", "PersonFragment"};
        for (int i = 0; i < 5; i++) {
            tabs.getTabAt(i).select();
            // A condition that is always true makes waitUntil idle the main looper exactly once,
            // letting the tab switch finish.
            Harness.waitUntil("tab " + i, 5, () -> true);
            assertEquals(names[i], shown(main).getClass().getSimpleName());
        }

        // Posting the event on the bus with 1 must select tab 1, the products tab.
        cn.droidlover.xdroidmvp.event.BusProvider.getBus().post(new ControlSkipNaviEvent(1));
        Harness.waitUntil("the event's tab", 5, () -> tabs.getSelectedTabPosition() == 1);
        assertEquals("ProductFragment", shown(main).getClass().getSimpleName());

        // A search result coming back to the activity reaches the products fragment.
        main.onActivityResult(20001, 20002, new Intent().putExtra("keywords", "安康"));
        Harness.waitUntil("the keyword", 5, () -> "安康".equals(((TextView) main.findViewById(R.id.txt_search_keywords)).getText().toString()));

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The security manager turns System.exit into a SecurityException, so the exit path can be
        // observed without ending the JVM; checkPermission allows everything else, including
        // restoring the old manager.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // The first back press is consumed and only shows the toast.
            assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
            assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
            // Waits past the two-second window, so the next press counts as a first press again.
            Thread.sleep(2100);
            assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
            assertFalse(main.isFinishing());
            // This third press comes within two seconds of the second, so the app must call
            // System.exit; the assertion error below is reached only if it returns normally.
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            throw new AssertionError("the second back within two seconds did not exit");
        } catch (SecurityException expected) {
            // The app must exit with status 0.
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // Since the exit call threw, isFinishing being true shows the activity was asked to finish
        // before the exit.
        assertTrue(main.isFinishing());
    }

    // ---- job 2 ----

    @Test
    public void homeFeedShowsAllSectionsRefreshesAndRetriesAfterFailure() throws Exception {
        Harness.loginAsAgent();
        // Kept so the finally block can put back the StubServer address.
        String realBase = ApiServiceFactory.baseUrl;
        MainActivity main;
        try {
            // A loopback address the test expects calls to fail against, as the error-view
            // assertion below requires.
            ApiServiceFactory.baseUrl = "http://127.0.0.1:9";
            // Drops the cached content service, so it is rebuilt against the address just set.
            forgetService("contentApi");
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            XRecyclerContentLayout content = main.findViewById(R.id.xRecyclerContentLayout);
            // Waits for either view, then asserts the error view, so an empty feed fails with a
            // clear message instead of a timeout.
            Harness.waitUntil("the failure", 15, () -> content.getErrorView().getVisibility() == View.VISIBLE
                    || content.getEmptyView().getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, content.getErrorView().getVisibility());
            // a failed pull ends its refresh too
            View header = content.getSmartRefreshLayout().getChildAt(0);
            content.getSmartRefreshLayout().autoRefresh();
            Harness.waitUntil("the failed pull to end", 15, () -> header.getVisibility() == View.GONE);
        } finally {
            // Restores the address and drops the service again, so the retry below reaches the
            // StubServer.
            ApiServiceFactory.baseUrl = realBase;
            forgetService("contentApi");
        }
        XRecyclerContentLayout content = main.findViewById(R.id.xRecyclerContentLayout);
        // Tapping the error view retries the feed, now against the StubServer.
        content.getErrorView().performClick();
        HomeAdapter feed = (HomeAdapter) content.getRecyclerView().getAdapter();
        // The feed must reach five sections: icons, hot products, featured products, articles and
        // the banner among them.
        Harness.waitUntil("five sections", 15, () -> feed.getItemCount() == 5);
        // Laying out makes the nested lists bind rows, so their texts can be read.
        layout(main);
        List<String> shown = Harness.texts(content);
        assertTrue(shown.toString(), shown.contains("我的订单"));
        assertTrue(shown.toString(), shown.contains("热销产品"));
        assertTrue(shown.toString(), shown.contains("平顺交通意外险"));
        assertTrue(shown.toString(), shown.contains("精选产品"));
        assertTrue(shown.toString(), shown.contains("华泰重疾保险"));
        assertTrue(shown.toString(), shown.contains("精选资料"));
        assertTrue(shown.toString(), shown.contains("年末保险配置指南"));
        // BannerAdapter is a nested class of HomeAdapter, so its binary name uses the $ separator.
        assertEquals(2, section(main, HomeAdapter.class.getName() + "$BannerAdapter").getAdapter().getItemCount());
        Harness.screenshot(main, "home-feed");

        // Each pull loads the feed again: a new icon at the stand-in now shows.
        StubServer server = Harness.server();
        List<JsonObject> icons = new java.util.ArrayList<>();
        try {
            // Two rounds check that every pull loads the feed again, not only the first one.
            for (String name : List.of("刷新图标", "再刷新图标")) {
                JsonObject icon = JsonParser.parseString("{\"name\":\"" + name + "\",\"icon\":\"\",\"type\":1,\"value\":\"none\",\"enable\":true}").getAsJsonObject();
                // List changes are made under the server's monitor, as every other change to its
                // lists in these tests is.
                synchronized (server) {
                    server.list("icons").add(icon);
                }
                icons.add(icon);
                content.getSmartRefreshLayout().autoRefresh();
                // Each check lays the screen out again first, so rows bound by the refresh are
                // visible to texts.
                Harness.waitUntil("the new icon " + name, 15, () -> {
                    layout(main);
                    return Harness.texts(content).contains(name);
                });
            }
        } finally {
            // The added icons are removed even on failure, so later tests see the original icon
            // list.
            synchronized (server) {
                icons.forEach(server.list("icons")::remove);
            }
        }
    }

    // ---- job 3 ----

    @Test
    public void unreadBadgeFollowsStandInAndOpensMessageHub() throws Exception {
        Harness.loginAsAgent();
        MainActivity main = home();
        View bell = main.findViewById(R.id.img_msg_center);
        // The unread dot is found as pure red pixels drawn over the bell.
        Harness.waitUntil("the dot", 10, () -> pixels(bell, c -> c == Color.RED) > 0);
        // Bright, nearly opaque pixels (alpha above 200, each colour above 150) would mean a
        // number drawn in the badge, so there must be none.
        assertEquals("a dot, no number", 0, pixels(bell, c -> Color.alpha(c) > 200 && Color.red(c) > 150 && Color.green(c) > 150 && Color.blue(c) > 150));
        Harness.screenshot(main, "home-unread");

        StubServer server = Harness.server();
        List<JsonObject> unread = new java.util.ArrayList<>();
        synchronized (server) {
            // Marks the agent's unread messages read and remembers them, so the finally block can
            // mark exactly these unread again.
            for (JsonElement m : server.list("messages")) {
                JsonObject msg = m.getAsJsonObject();
                if (Harness.AGENT.equals(msg.get("owner").getAsString()) && !msg.get("isRead").getAsBoolean()) {
                    unread.add(msg);
                    msg.addProperty("isRead", true);
                }
            }
        }
        try {
            TabLayout tabs = main.findViewById(R.id.tab_bottom);
            // Leaving for tab 4 and coming back to tab 0 is what the test relies on to make the
            // home tab ask for the unread state again.
            tabs.getTabAt(4).select();
            Harness.waitUntil("tab 4", 5, () -> true);
            tabs.getTabAt(0).select();
            Harness.waitUntil("no dot", 10, () -> pixels(bell, c -> c == Color.RED) == 0);
        } finally {
            synchronized (server) {
                for (JsonObject msg : unread) {
                    msg.addProperty("isRead", false);
                }
            }
        }
        // Drained, so the next intent read is the one the bell tap starts.
        drainStarted();
        bell.performClick();
        assertEquals(MineMessageActivity.class.getName(), Harness.nextStarted(5).getComponent().getClassName());
    }

    // ---- job 4 ----

    @Test
    public void iconGridOpensByTypeAndValue() throws Exception {
        // The token is needed to build the report URL expected below.
        String token = Harness.loginAsAgent();
        MainActivity main = home();
        RecyclerView grid = section(main, CategoryAdapter.class.getName());

        // This icon starts nothing and only shows a toast.
        tapIcon(grid, "车险缴费");
        assertEquals("暂未开通", ShadowToast.getTextOfLatestToast());
        assertEquals(LearningActivity.class.getName(), opens(grid, "学习中心").getComponent().getClassName());
        assertEquals(MyIncomeActivity.class.getName(), opens(grid, "我的收入").getComponent().getClassName());
        assertEquals(MineTeamActivity.class.getName(), opens(grid, "我的团队").getComponent().getClassName());
        assertEquals(RenewInsuranceActivity.class.getName(), opens(grid, "续期管理").getComponent().getClassName());
        assertEquals(AddPersonActivity.class.getName(), opens(grid, "增员").getComponent().getClassName());

        // The report opens in WebActivity with the login token appended to its URL.
        Intent report = opens(grid, "业绩报告");
        assertEquals(WebActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(UrlConstants.baseUrl + "/h5/report/home?token=" + token, report.getStringExtra("url"));

        // Reads the agent's poster counter at the StubServer before the tap; opening the poster
        // must raise it by exactly one.
        int postersBefore = Harness.server().user(Harness.AGENT).getAsJsonObject("info").get("posterIn").getAsInt();
        Intent poster = opens(grid, "获客海报");
        // The poster URL must start with wxAuthUrl and carry more after it.
        assertTrue(poster.getStringExtra("url"), poster.getStringExtra("url").startsWith(UrlConstants.wxAuthUrl));
        assertTrue(poster.getStringExtra("url").length() > UrlConstants.wxAuthUrl.length());
        Harness.waitUntil("the poster report", 10, () ->
                Harness.server().user(Harness.AGENT).getAsJsonObject("info").get("posterIn").getAsInt() == postersBefore + 1);

        // The orders icon switches the bottom tab to position 3 instead of starting an activity.
        tapIcon(grid, "我的订单");
        TabLayout tabs = main.findViewById(R.id.tab_bottom);
        Harness.waitUntil("the orders tab", 5, () -> tabs.getSelectedTabPosition() == 3);
    }

    // ---- job 5 ----

    @Test
    public void articleRowOpensPageWithShareKeyAndSharesIt() throws Exception {
        String token = Harness.loginAsAgent();
        MainActivity main = home();
        RecyclerView articles = section(main, HomeInfoAdapter.class.getName());
        // The row view is kept and used again after the pull, for its share button.
        View row = row(articles, "年末保险配置指南");
        row.performClick();
        String url = Harness.nextStarted(10).getStringExtra("url");
        // The opened URL is the detail URL built with article id a1 and the token, followed by a
        // non-empty share key.
        String prefix = String.format(UrlConstants.articleDetailWithTokenUrl, "a1", token) + "&sharekey=";
        assertTrue(url, url.startsWith(prefix) && url.length() > prefix.length());

        row.findViewById(R.id.iv_share).performClick();
        // The dialog's url and shareTitle fields are private, so they are read by reflection
        // through field.
        ShareDialog share = latestShare();
        String shared = (String) field(share, "url");
        // The shared URL uses the detail form without the token, still followed by a non-empty
        // share key.
        String sharePrefix = String.format(UrlConstants.articleDetailUrl, "a1") + "&sharekey=";
        assertTrue(shared, shared.startsWith(sharePrefix) && shared.length() > sharePrefix.length());
        assertEquals("年末保险配置指南", field(share, "shareTitle"));

        // A pull that brings the article without tags clears the tags its row showed.
        JsonObject a1 = Harness.server().list("topArticles").get(0).getAsJsonObject();
        JsonElement tags = a1.remove("tags");
        try {
            ((XRecyclerContentLayout) main.findViewById(R.id.xRecyclerContentLayout)).getSmartRefreshLayout().autoRefresh();
            Harness.waitUntil("the row without tags", 15, () -> {
                layout(main);
                // The row is looked up again each round, and its tag container must end with no
                // children.
                return ((ViewGroup) row(articles, "年末保险配置指南").findViewById(R.id.txt_info_type)).getChildCount() == 0;
            });
        } finally {
            a1.add("tags", tags);
        }
    }

    @Test
    public void personInfoWithoutDataLeavesTheHomeTabRunning() {
        Harness.loginAsAgent();
        JsonObject agent = Harness.server().user(Harness.AGENT);
        // Removes the agent's info object at the StubServer for this test; the finally block adds
        // it back.
        JsonElement info = agent.remove("info");
        List<Throwable> errors = new java.util.ArrayList<>();
        // Collects RxJava 2 errors instead of passing them to the default handler, so a swallowed
        // error still fails the test.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            home();
            // callsDone as the condition waits until the person-info call and its handling have
            // finished.
            Harness.waitUntil("the person info", 5, Harness::callsDone);
        } finally {
            // Setting the handler to null restores RxJava's default handling for later tests.
            RxJavaPlugins.setErrorHandler(null);
            agent.add("info", info);
        }
        assertEquals(List.of(), errors);
    }

    // ---- job 6 ----

    @Test
    public void productRowOpensInnerOrOutsidePageAndShares() throws Exception {
        String token = Harness.loginAsAgent();
        MainActivity main = home();
        // The hot products list is the section whose adapter is HomeSubAdapter.
        RecyclerView hot = section(main, HomeSubAdapter.class.getName());
        View inner = row(hot, "平顺交通意外险");
        inner.performClick();
        // Product p2 opens its in-app detail URL built with the token.
        assertEquals(String.format(UrlConstants.productDetailWithTokenUrl, "p2", token), Harness.nextStarted(5).getStringExtra("url"));

        // Searched in the whole feed, not only the hot list, since this product is in another
        // section.
        View outside = row(main.findViewById(R.id.xRecyclerContentLayout), "华泰百万医疗险");
        outside.performClick();
        // A product with its own outside address opens exactly that URL.
        assertEquals("https://insurer.example/p4", Harness.nextStarted(5).getStringExtra("url"));

        inner.findViewById(R.id.iv_share).performClick();
        ShareDialog share = latestShare();
        assertTrue((String) field(share, "url"), ((String) field(share, "url")).startsWith(String.format(UrlConstants.productDetailUrl, "p2") + "&sharekey="));
        assertEquals("平顺交通意外险", field(share, "shareTitle"));

        // A pull that brings the product without its detail hides the price and age its row showed.
        JsonObject p2 = Harness.server().list("products").get(1).getAsJsonObject();
        JsonElement detail = p2.remove("productDetail");
        try {
            ((XRecyclerContentLayout) main.findViewById(R.id.xRecyclerContentLayout)).getSmartRefreshLayout().autoRefresh();
            Harness.waitUntil("the row without detail", 15, () -> {
                layout(main);
                View row = row(hot, "平顺交通意外险");
                // Both the price and the label must be GONE on the freshly bound row.
                return row.findViewById(R.id.txt_product_price).getVisibility() == View.GONE
                        && row.findViewById(R.id.tv_label).getVisibility() == View.GONE;
            });
        } finally {
            p2.add("productDetail", detail);
        }
    }

    // ---- job 7 ----

    @Test
    public void functionMenuOpensEachItem() throws Exception {
        Harness.loginAsAgent();
        MainActivity main = home();
        // Each menu item starts its activity; menuItem drains earlier intents first.
        assertEquals(CollectionActivity.class.getName(), menuItem(main, R.id.txt_favorite).getComponent().getClassName());
        assertEquals(AddPersonActivity.class.getName(), menuItem(main, R.id.txt_add_code).getComponent().getClassName());
        assertEquals(SettingActivity.class.getName(), menuItem(main, R.id.txt_settings).getComponent().getClassName());

        openMenu(main).getContentView().findViewById(R.id.txt_app_share).performClick();
        ShareDialog share = latestShare();
        assertEquals(UrlConstants.downloadUrl, field(share, "url"));
        assertEquals(main.getString(R.string.app_name), field(share, "shareTitle"));
        // Dismissed so the next popup tap is not covered by this dialog.
        share.dismiss();

        openMenu(main).getContentView().findViewById(R.id.txt_call_us).performClick();
        // The call-us dialog is a DialogFragment found by its tag once the transaction has run on
        // the looper.
        Harness.waitUntil("call us", 5, () -> main.getSupportFragmentManager().findFragmentByTag("call_us") != null);
        DialogFragment callUs = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("call_us");
        // Confirming it opens a second dialog tagged call_phone that shows the number.
        callUs.getDialog().findViewById(R.id.btn_call_confirm).performClick();
        Harness.waitUntil("call phone", 5, () -> main.getSupportFragmentManager().findFragmentByTag("call_phone") != null);
        DialogFragment callPhone = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("call_phone");
        TextView number = callPhone.getDialog().findViewById(R.id.txt_call_phone_number);
        assertEquals("(021)55550100", number.getText().toString());
        // Drained, so the intent read next is the dial intent.
        drainStarted();
        callPhone.getDialog().findViewById(R.id.btn_call_confirm).performClick();
        Intent dial = Harness.nextStarted(5);
        // Dialling uses ACTION_DIAL with a tel: URI of the shown number.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:(021)55550100", dial.getDataString());
    }

    // ---- job 1: the app's update ----

    @Test
    public void failedUpdateDownloadStopsItsProgressAndSaysSo() throws Exception {
        // The StubServer must exist before login, so its version can be set and restored in
        // finally.
        StubServer server = Harness.server();
        Harness.loginAsAgent();
        // Sets two differing version values so the app has an update to offer; finally sets them
        // equal again.
        server.setVersion("2.1.1", "2.3.0");
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ShadowDownloadManager.ShadowRequest request = LoginJobsTest.upgrade(main);
            // The download is marked failed before the completion broadcast, so the app reads a
            // failed status.
            request.setStatus(DownloadManager.STATUS_FAILED);
            main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            // Runs three seconds of looper time, letting any delayed progress or install steps
            // fire.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
            // A failed download must not show the install dialog.
            assertEquals(null, main.getSupportFragmentManager().findFragmentByTag("install_apk"));
            assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
            android.os.Handler progress = (android.os.Handler) field(main, "progressHandler");
            // The progress poll must no longer be queued on its handler.
            assertFalse(progress.hasCallbacks((Runnable) field(main, "progressUpdater")));

            // left while it downloads: no progress poll outlives the screen
            org.robolectric.android.controller.ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
            LoginJobsTest.upgrade(again.get());
            again.pause().stop().destroy();
            progress = (android.os.Handler) field(again.get(), "progressHandler");
            // After destroy, its progress poll must not be pending either.
            assertFalse(progress.hasCallbacks((Runnable) field(again.get(), "progressUpdater")));
        } finally {
            server.setVersion("2.1.1", "2.1.1");
        }
    }

    // ---- helpers ----

    /** The main screen on the home tab with its feed loaded. */
    private MainActivity home() {
        // The feed counts as loaded once the adapter reports five sections.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        XRecyclerContentLayout content = main.findViewById(R.id.xRecyclerContentLayout);
        Harness.waitUntil("five sections", 15, () -> content.getRecyclerView().getAdapter().getItemCount() == 5);
        layout(main);
        // Clears intents left from setup, so helpers read only the intents started by their own
        // taps.
        drainStarted();
        return main;
    }

    /** The fragment whose view is the topmost shown one in the tab container. */
    private static Fragment shown(MainActivity main) {
        // Children are walked from last to first, since the last visible child is the one drawn on
        // top.
        ViewGroup container = main.findViewById(R.id.ll_fragment_container);
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            View child = container.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                // The fragment is matched by its root view; a visible view with no fragment is
                // skipped.
                for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                    if (f.getView() == child) {
                        return f;
                    }
                }
            }
        }
        // Reached when no visible child in the container belongs to a fragment.
        throw new AssertionError("no tab shown");
    }

    /** Measures, lays out and draws the screen as a frame would (a relaid list settles on drawing). */
    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Two passes: lists relaid in the first draw settle in the second, and idling between them
        // runs what the layout posted.
        for (int pass = 0; pass < 2; pass++) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            root.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    private static <T extends View> T find(View root, Class<T> type, Predicate<T> test) {
        // Depth-first, the root before its children; it returns the first match or null.
        if (type.isInstance(root) && test.test(type.cast(root))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static RecyclerView section(Activity main, String adapterClass) {
        // Laid out first, so lists inside rows exist and have adapters.
        layout(main);
        RecyclerView list = find(main.getWindow().getDecorView(), RecyclerView.class,
                r -> r.getAdapter() != null && r.getAdapter().getClass().getName().equals(adapterClass));
        assertNotNull(adapterClass, list);
        return list;
    }

    /** The row of a list that shows this text. */
    private static View row(View list, String text) {
        // Matches the exact full text; the label must sit inside a RecyclerView for the walk up to
        // stop.
        TextView label = find(list, TextView.class, t -> text.equals(t.getText().toString()));
        assertNotNull(text, label);
        View row = label;
        // Climbs until the parent is the RecyclerView, so the result is the row itself, the view
        // that takes the click.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    private static void tapIcon(RecyclerView grid, String name) {
        row(grid, name).performClick();
        // Idling runs whatever the click posted, such as a toast or a tab switch.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static Intent opens(RecyclerView grid, String name) {
        // Drained first, so the intent returned is the one this tap started.
        drainStarted();
        tapIcon(grid, name);
        return Harness.nextStarted(5);
    }

    private static void drainStarted() {
        // The empty loop body is intended: each call removes one intent, until none is left.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    private static PopupWindow openMenu(MainActivity main) {
        main.findViewById(R.id.img_functions).performClick();
        // The popup shown by the tap is the latest one the application shadow recorded.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        return menu;
    }

    private static Intent menuItem(MainActivity main, int id) {
        drainStarted();
        PopupWindow menu = openMenu(main);
        menu.getContentView().findViewById(id).performClick();
        // Clicking an item must also close the menu.
        assertFalse(menu.isShowing());
        return Harness.nextStarted(5);
    }

    private static ShareDialog latestShare() {
        // Waits for the newest dialog to be both a ShareDialog and showing, since the dialog may
        // appear only after a call comes back.
        Harness.waitUntil("the share dialog", 10, () -> ShadowDialog.getLatestDialog() instanceof ShareDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (ShareDialog) ShadowDialog.getLatestDialog();
    }

    private static Object field(Object target, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, not at its superclasses.
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    /** Drops a cached API service, so the next call makes it anew at ApiServiceFactory.baseUrl. */
    private static void forgetService(String name) throws Exception {
        // Setting the static field to null leaves the factory to build the service anew on the
        // next call.
        Field f = ApiServiceFactory.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** The pixels of the colours tested drawn by the view and over it (its badge). */
    private static int pixels(View view, java.util.function.IntPredicate test) {
        // A view not yet laid out has zero size, and createBitmap rejects zero dimensions, hence
        // at least one pixel each way.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int count = 0;
        // Every pixel is tested, for example a 48 by 48 view means 2304 checks.
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (test.test(bitmap.getPixel(x, y))) {
                    count++;
                }
            }
        }
        return count;
    }
}
