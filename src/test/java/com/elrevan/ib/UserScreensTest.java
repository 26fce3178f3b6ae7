/*
 * Drives the user screens in Robolectric against the stub server reached through Harness: the
 * message hub, list and detail, the KPI check cards, attendance, certification pictures, bank card
 * screens and screens with no entry point. Most tests log in as the agent, launch an activity and
 * poll with Harness.waitUntil until the expected text shows. They then tap views and follow the
 * next started intent into the following screen. The helpers at the end read expected counts and
 * titles straight from the server's messages list, so assertions follow whatever data the server
 * holds. A forced 1080x1920 layout makes list views create their rows.
 */
package com.elrevan.ib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elrevan.ib.common.jyweb.ActionActivity;
import com.elrevan.ib.common.url.UrlConstants;
import com.elrevan.ib.model.bean.PersonInfoBean;
import com.elrevan.ib.user.activity.AttenceActivity;
import com.elrevan.ib.user.activity.BankListActivity;
import com.elrevan.ib.user.activity.BindBlankCardActivity;
import com.elrevan.ib.user.activity.CertificationActivity;
import com.elrevan.ib.user.activity.ForgetPasswordActivity;
import com.elrevan.ib.user.activity.MineInfoActivity;
import com.elrevan.ib.user.activity.MineKPIActivity;
import com.elrevan.ib.user.activity.MineMessageActivity;
import com.elrevan.ib.user.activity.MineTeamActivity;
import com.elrevan.ib.user.activity.MsgDetailActivity;
import com.elrevan.ib.user.activity.MsgListActivity;
import com.elrevan.ib.user.activity.MyIncomeActivity;
import com.elrevan.ib.user.activity.MyProfileActivity;
import com.elrevan.ib.user.activity.RecommenderDetailsActivity;
import com.elrevan.ib.user.activity.VerifyCodeLoginActivity;
import com.elrevan.ib.user.activity.WebActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.quanonia.jyui.view.JYMessageItem;
import com.quanonia.jyutil.JsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import cn.droidlover.xstatecontroller.XStateController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import server.StubServer;

/** Issue 10, jobs 7-12: the messages, KPI, attendance, certification, bank card and unreached screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserScreensTest {

    @After
    public void awaitCalls() {
        Harness.awaitCalls();
    }

    /**
     * ROWS and ROW_TYPES are parallel arrays: the hub row at index i shows the counts of message
     * type ROW_TYPES[i]. The performance row maps to achievement and the product-notify row to
     * product, so both arrays must change together.
     */
    private static final int[] ROWS = {R.id.layout_msg_system, R.id.layout_msg_order, R.id.layout_msg_performance,
            R.id.layout_msg_today, R.id.layout_msg_product_notify, R.id.layout_msg_activity, R.id.layout_msg_train};
    private static final String[] ROW_TYPES = {"system", "order", "achievement", "today", "product", "activity", "train"};

    @Test
    public void messageHubCountsOpenCategoryReadOneThenMarkCategoryRead() {
        Harness.loginAsAgent();
        StubServer server = Harness.server();
        // one more unread message in a category, listed last
        server.list("messages").add(message("me2-a1", "activity", "年终答谢会报名开始", null));

        Activity hub = launch(new Intent(RuntimeEnvironment.getApplication(), MineMessageActivity.class));
        JYMessageItem activityRow = hub.findViewById(R.id.layout_msg_activity);
        // Waits only on the activity row, whose count includes the message added above. Once it
        // matches, every row is compared with the server's unread count and first-listed title for
        // its type.
        Harness.waitUntil("the counts", 10, () -> activityRow.getTvMessageCount() == unread("activity"));
        for (int i = 0; i < ROWS.length; i++) {
            JYMessageItem row = hub.findViewById(ROWS[i]);
            assertEquals(ROW_TYPES[i], unread(ROW_TYPES[i]), row.getTvMessageCount());
            // The row description is compared with newestTitle, the first message of that type in
            // the server list, so a message appended at the end does not change the expected text.
            assertEquals(ROW_TYPES[i], newestTitle(ROW_TYPES[i]), des(row));
        }
        int unreadBefore = unread("activity");
        int systemBefore = unread("system");
        assertTrue(unreadBefore >= 1);

        // The click must start the list screen with the row's view id as the type extra and the
        // unread count captured before, as the list is launched from that very intent.
        activityRow.performClick();
        Intent listIntent = Harness.nextStarted(5);
        assertEquals(MsgListActivity.class.getName(), listIntent.getComponent().getClassName());
        assertEquals(R.id.layout_msg_activity, listIntent.getIntExtra("type", 0));
        assertEquals(unreadBefore, listIntent.getIntExtra("unRead", -1));
        Activity list = launch(listIntent);
        RecyclerView recycler = ((MsgListActivity) list).xRecyclerContentLayout.getRecyclerView();
        // inCategory counts every activity message of the agent, read or not, so the recycler must
        // show all of them once a forced layout has created the rows.
        int inCategory = count("activity");
        Harness.waitUntil("the list", 10, () -> layout(list) && recycler.getChildCount() == inCategory);
        assertTrue(Harness.texts(recycler).contains("年终答谢会报名开始"));
        assertTrue(Harness.texts(list.getWindow().getDecorView()).contains("活动消息"));

        tap(find(recycler, "年终答谢会报名开始"));
        Intent detailIntent = Harness.nextStarted(5);
        assertEquals(MsgDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        assertEquals("me2-a1", detailIntent.getStringExtra("id"));
        Activity detail = launch(detailIntent);
        Harness.waitUntil("the detail", 10, () -> Harness.texts(detail.getWindow().getDecorView()).contains("年终答谢会报名开始"));
        assertTrue(Harness.texts(detail.getWindow().getDecorView()).contains("十二月答谢会现已开放报名。"));
        // Merely opening the detail must flag the message read on the server. The hub, still alive
        // from before, must then show one fewer unread without being relaunched.
        assertTrue(isRead("me2-a1"));
        Harness.waitUntil("the hub count to drop by one", 10, () -> activityRow.getTvMessageCount() == unreadBefore - 1);

        // The mark-all button sits in the list screen's toolbar. It must clear only the activity
        // category, so the system count is checked to stay as captured before.
        TextView markAll = list.findViewById(R.id.toolbar_tv_right);
        assertEquals("一键已读", markAll.getText().toString());
        markAll.performClick();
        Harness.waitUntil("the category marked read", 10, () -> unread("activity") == 0 && activityRow.getTvMessageCount() == 0);
        assertEquals(systemBefore, unread("system"));
        assertEquals(systemBefore, ((JYMessageItem) hub.findViewById(R.id.layout_msg_system)).getTvMessageCount());
    }

    @Test
    public void messageListPullEndsWhenTheServerFails() {
        Harness.loginAsAgent();
        StubServer server = Harness.server();
        MsgListActivity list = (MsgListActivity) launch(new Intent(RuntimeEnvironment.getApplication(), MsgListActivity.class)
                .putExtra("type", R.id.layout_msg_system).putExtra("title", "系统通知"));
        RecyclerView recycler = list.xRecyclerContentLayout.getRecyclerView();
        Harness.waitUntil("the list", 10, () -> layout(list) && recycler.getChildCount() > 0);
        SmartRefreshLayout pull = list.xRecyclerContentLayout.getSwipeRefreshLayout();
        JsonPrimitive broken = new JsonPrimitive("broken");
        server.list("messages").add(broken); // the stand-in answers 500 while this is listed
        try {
            pull.autoRefresh();
            // The first child of the refresh layout is treated as its header. The wait ends when
            // the header stops being visible, showing that a failed load still ends the pull.
            Harness.waitUntil("the failed pull to end", 10, () -> pull.getChildAt(0).getVisibility() != View.VISIBLE);
        } finally {
            // Removing the failing entry in finally means a timed-out wait cannot leave the next
            // steps or tests facing a server that keeps failing.
            server.list("messages").remove(broken);
        }
        pull.autoRefresh();
        // Right after autoRefresh the header must be visible again at once, which shows the failed
        // pull left the refresh state ready for a new one.
        assertEquals(View.VISIBLE, pull.getChildAt(0).getVisibility());
        Harness.waitUntil("the pull again", 10, () -> pull.getChildAt(0).getVisibility() != View.VISIBLE && layout(list) && recycler.getChildCount() > 0);
    }

    @Test
    public void messageDetailLinkGoesWhereItsJumpTypeSays() {
        String token = Harness.loginAsAgent();
        StubServer server = Harness.server();
        // Caches the agent's own profile under USER_PROFILE. The jump with code 2 depends on this
        // profile, as the end of the test shows by swapping it.
        cn.droidlover.xdroidmvp.cache.MemoryCache.getInstance().put("USER_PROFILE",
                JsonUtils.fromJson(server.user(Harness.AGENT).get("info").toString(), PersonInfoBean.class));
        // Each row holds a jump code, its url and its params JSON. Results are checked by index in
        // the same order: 0 web page with token and user, 1 product page for p4, 2 signing result
        // page, 5 MainActivity at position 3, 7 team, 11 KPI with params passed through, 12
        // income.
        String[][] jumps = {
                {"0", "https://pages.example/notice", "{}"},
                {"1", "", "{\"_id\":\"p4\",\"productName\":\"华泰百万医疗险\",\"productDetail\":{\"directFlag\":0}}"},
                {"2", "", "{}"},
                {"5", "", "{}"},
                {"7", "", "{}"},
                {"11", "", "{\"month\":\"2026-11\"}"},
                {"12", "", "{\"month\":\"2026-11\"}"},
        };
        for (String[] jump : jumps) {
            JsonObject appJump = new JsonObject();
            appJump.addProperty("text", "去看看" + jump[0]);
            appJump.addProperty("to", jump[0]);
            appJump.addProperty("url", jump[1]);
            appJump.add("params", JsonParser.parseString(jump[2]));
            // Each jump becomes an unread message of type other with id me2-j plus its code, so
            // every one can be opened directly by id below.
            server.list("messages").add(message("me2-j" + jump[0], "other", "跳转" + jump[0], appJump));
        }
        List<Intent> opened = new ArrayList<>();
        for (String[] jump : jumps) {
            Activity detail = launch(new Intent(RuntimeEnvironment.getApplication(), MsgDetailActivity.class)
                    .putExtra("id", "me2-j" + jump[0]));
            TextView link = detail.findViewById(R.id.tv_content);
            // The link shows the appJump text, so matching it proves this very message's detail
            // loaded before the click.
            Harness.waitUntil("the detail " + jump[0], 10, () -> ("去看看" + jump[0]).equals(link.getText().toString()));
            assertTrue(isRead("me2-j" + jump[0]));
            link.performClick();
            // Each click must start one activity within five seconds; opened keeps them in the
            // order of jumps, which the index-based asserts rely on.
            opened.add(Harness.nextStarted(5));
        }
        assertEquals(WebActivity.class.getName(), opened.get(0).getComponent().getClassName());
        // Only the prefix is fixed: after the token comes a user JSON whose contents are not
        // checked here.
        assertTrue(opened.get(0).getStringExtra("url").startsWith("https://pages.example/notice?token=" + token + "&user={"));
        assertEquals(String.format(UrlConstants.productDetailWithTokenUrl, "p4", token), opened.get(1).getStringExtra("url"));
        // With the agent's own cached profile, code 2 leads to the signing result page. Below, an
        // unsigned or missing profile must lead to the signing page instead.
        assertEquals(String.format(UrlConstants.signResultUrl, token), opened.get(2).getStringExtra("url"));
        assertEquals(MainActivity.class.getName(), opened.get(3).getComponent().getClassName());
        assertEquals(3, opened.get(3).getIntExtra("position", -1));
        assertEquals(MineTeamActivity.class.getName(), opened.get(4).getComponent().getClassName());
        assertEquals(MineKPIActivity.class.getName(), opened.get(5).getComponent().getClassName());
        assertEquals("{\"month\":\"2026-11\"}", opened.get(5).getStringExtra("params"));
        assertEquals(MyIncomeActivity.class.getName(), opened.get(6).getComponent().getClassName());

        // another login's profile, not signed, and then none loaded yet: the signing page
        JsonObject unsigned = server.user(Harness.AGENT).get("info").getAsJsonObject().deepCopy();
        // agentStatus 0 marks the copy as not signed; deepCopy leaves the server's user record
        // unchanged for the other tests.
        unsigned.addProperty("agentStatus", "0");
        // The null entry covers a cache with no profile loaded at all; both cases must produce the
        // same signing url.
        for (PersonInfoBean profile : new PersonInfoBean[]{JsonUtils.fromJson(unsigned.toString(), PersonInfoBean.class), null}) {
            cn.droidlover.xdroidmvp.cache.MemoryCache.getInstance().put("USER_PROFILE", profile);
            Activity detail = launch(new Intent(RuntimeEnvironment.getApplication(), MsgDetailActivity.class).putExtra("id", "me2-j2"));
            TextView link = detail.findViewById(R.id.tv_content);
            Harness.waitUntil("the sign message", 10, () -> "去看看2".equals(link.getText().toString()));
            link.performClick();
            assertEquals(String.format(UrlConstants.signPersonUrl, token), Harness.nextStarted(5).getStringExtra("url"));
        }
    }

    @Test
    public void kpiShowsCheckCardsForChosenTimeAndType() {
        Harness.loginAsAgent();
        Activity kpi = launch(new Intent(RuntimeEnvironment.getApplication(), MineKPIActivity.class));
        TabLayout times = kpi.findViewById(R.id.tab_check_time);
        TabLayout types = kpi.findViewById(R.id.tab_check_type);
        View root = kpi.getWindow().getDecorView();
        // Waits for a first-card text before reading the tabs, so the time and type tabs are
        // already filled when asserted.
        Harness.waitUntil("the first cards", 10, () -> Harness.texts(root).contains("晋升业务经理"));
        assertEquals(2, times.getTabCount());
        assertEquals("2026年第四季度", times.getTabAt(0).getText().toString());
        assertEquals("晋升考核", types.getTabAt(0).getText().toString());
        assertEquals("维持考核", types.getTabAt(1).getText().toString());
        assertTrue(Harness.texts(root).contains("20000"));

        // Selecting the second type must replace the cards: the keep card's percentage appears and
        // the promotion title disappears.
        types.getTabAt(1).select();
        Harness.waitUntil("the keep cards", 10, () -> Harness.texts(root).contains("95%"));
        assertFalse(Harness.texts(root).contains("晋升业务经理"));

        // the first type again while the stand-in fails, then the error view's retry
        JsonPrimitive broken = new JsonPrimitive("broken");
        Harness.server().list("checks").add(broken); // the stand-in answers 500 while this is listed
        try {
            // Switching back while checks fails must show the error view's retry text. The broken
            // entry is dropped before the retry click, so the retry loads real cards.
            types.getTabAt(0).select();
            Harness.waitUntil("the error view", 10, () -> Harness.texts(root).contains("加载失败，点击重试"));
        } finally {
            Harness.server().list("checks").remove(broken);
        }
        ((XStateController) kpi.findViewById(R.id.xStateController)).getErrorView().performClick();
        Harness.waitUntil("the promotion cards again", 10, () -> Harness.texts(root).contains("晋升业务经理"));

        // The second time tab offers a single check type, so choosing it must rebuild the type
        // tabs down to one.
        times.getTabAt(1).select();
        Harness.waitUntil("the third quarter", 10, () -> Harness.texts(root).contains("26000"));
        assertEquals(1, types.getTabCount());
        assertTrue(Harness.texts(root).contains("2026-07-01至2026-09-30"));
    }

    @Test
    public void kpiMessageOpensTheKpiOnItsTime() {
        Harness.loginAsAgent();
        // Message m10 comes from the server's own data. Its link must open the KPI screen with the
        // time tab at index 1 selected, the one whose cards show 26000.
        Activity detail = launch(new Intent(RuntimeEnvironment.getApplication(), MsgDetailActivity.class).putExtra("id", "m10"));
        TextView link = detail.findViewById(R.id.tv_content);
        Harness.waitUntil("the message", 10, () -> "查看考核".equals(link.getText().toString()));
        link.performClick();
        Activity kpi = launch(Harness.nextStarted(5));
        Harness.waitUntil("the third quarter's cards", 10, () -> Harness.texts(kpi.getWindow().getDecorView()).contains("26000"));
        assertEquals(1, ((TabLayout) kpi.findViewById(R.id.tab_check_time)).getSelectedTabPosition());
    }

    @Test
    public void attendancePersonalTeamOrganisationAndMember() {
        Harness.loginAsAgent();
        FragmentActivity attence = (FragmentActivity) launch(new Intent(RuntimeEnvironment.getApplication(), AttenceActivity.class));
        layout(attence);
        // Fragment 0 is used as the personal page and fragment 1 as the team page; the test
        // depends on that order in the manager.
        List<Fragment> pages = attence.getSupportFragmentManager().getFragments();
        View mine = pages.get(0).getView();
        View team = pages.get(1).getView();

        // personal: this month
        ((ViewGroup) mine.findViewById(R.id.sg_control)).getChildAt(2).performClick();
        // Child 2 of the segmented control is used for the month range. layout is called in the
        // condition so each poll lays out freshly filled rows.
        Harness.waitUntil("my month", 10, () -> layout(attence) && Harness.texts(mine).contains("50.00 %"));
        List<String> mineTexts = Harness.texts(mine);
        // Each count is the text directly after its label in the depth-first text list, hence
        // indexOf plus one.
        assertEquals("2 次", mineTexts.get(mineTexts.indexOf("正常打卡") + 1));
        assertEquals("1 次", mineTexts.get(mineTexts.indexOf("迟到") + 1));
        assertEquals("1 次", mineTexts.get(mineTexts.indexOf("早退") + 1));

        // team: the whole organisation, today and this month, then one department
        Harness.waitUntil("the team", 10, () -> layout(attence) && Harness.callsDone());
        // Before any range is chosen, the team page counts the whole organisation for today as six
        // people.
        assertEquals("6 人", teamCount(team));
        ((ViewGroup) team.findViewById(R.id.sg_control)).getChildAt(2).performClick();
        Harness.waitUntil("the team's month", 10, () -> layout(attence) && Harness.texts(team).contains("50.00 %"));
        assertEquals("6 人", teamCount(team));
        ListView left = team.findViewById(R.id.lv_left);
        ListView right = team.findViewById(R.id.lv_right);
        Harness.waitUntil("the organisations", 10, () -> left.getAdapter().getCount() == 2);
        // After the tap on the company text, the first left item must fill the right list with two
        // entries. Choosing the first right item narrows the team to three people.
        tap(find(team, "公司"));
        left.performItemClick(left.getAdapter().getView(0, null, left), 0, 0);
        assertEquals(2, right.getAdapter().getCount());
        right.performItemClick(right.getAdapter().getView(0, null, right), 0, 0);
        Harness.waitUntil("the department", 10, () -> layout(attence) && teamCount(team).equals("3 人"));
        assertNotNull(find(team, "杭州分公司-杭州营销一部"));

        // The team-size label itself has no listener; tap climbs to its clickable parent, which
        // must bring up the member rows.
        tap(find(team, "团队人数"));
        Harness.waitUntil("the members", 10, () -> layout(attence) && find(team, "陈静(13800000002)") != null);
        tap(find(team, "陈静(13800000002)"));
        // A member row starts a screen of type person carrying the member's mobile, which is then
        // launched to show that member's month.
        Intent person = Harness.nextStarted(5);
        assertEquals("person", person.getStringExtra("type"));
        assertEquals("13800000002", person.getStringExtra("mobile"));
        Activity theirs = launch(person);
        View theirsRoot = theirs.getWindow().getDecorView();
        Harness.waitUntil("their month", 10, () -> layout(theirs) && Harness.texts(theirsRoot).contains("50.00 %"));
        assertTrue(Harness.texts(theirsRoot).contains("陈静的考勤"));
        List<String> theirTexts = Harness.texts(theirsRoot);
        assertEquals("1 次", theirTexts.get(theirTexts.indexOf("缺卡") + 1));

        // the department on 2026-12-01: a member's row opens that member's day
        ((ViewGroup) team.findViewById(R.id.sg_control)).getChildAt(0).performClick();
        // Child 0 switches to a single day, and pickDate then chooses the day through the calendar
        // control's time text.
        MeJobsTest.pickDate(team.findViewById(R.id.calendarControlView).findViewById(R.id.tv_time), 2026, 12, 1);
        Harness.waitUntil("the department's day", 10, () -> layout(attence) && Harness.texts(team).contains("66.67 %"));
        tap(find(team, "团队人数"));
        Harness.waitUntil("the members", 10, () -> layout(attence) && find(team, "陈静(13800000002)") != null);
        tap(find(team, "陈静(13800000002)"));
        // The member row now opens that member's single day, whose rate must differ from the
        // department's.
        Activity day = launch(Harness.nextStarted(5));
        Harness.waitUntil("their day", 10, () -> layout(day) && Harness.texts(day.getWindow().getDecorView()).contains("100.00 %"));
    }

    @Test
    public void certificationTakesFrontAndPicksBackPictures() throws Exception {
        Harness.loginAsAgent();
        Activity info = launch(new Intent(RuntimeEnvironment.getApplication(), MineInfoActivity.class));
        info.findViewById(R.id.jyli_certification).performClick();
        Intent opened = Harness.nextStarted(5);
        assertEquals(CertificationActivity.class.getName(), opened.getComponent().getClassName());
        Activity cert = launch(opened);
        layout(cert);
        assertEquals("实名认证", ((TextView) cert.findViewById(R.id.tv_title)).getText().toString());
        // The same picture file serves as the camera result and as the album result.
        File picture = picture();
        // Camera and storage permissions are granted before any tap, so both picture paths run
        // with them already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);

        ImageView front = cert.findViewById(R.id.iv_idcard_pre);
        front.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(Harness.texts(sheet.getWindow().getDecorView()).contains("身份证正面拍摄说明"));
        // The photo option starts an intermediate activity, which starts the camera for a result.
        // Launching it lets the test read and answer that request.
        sheet.findViewById(R.id.photo).performClick();
        Activity action = launch(Harness.nextStarted(5));
        Intent camera = shadowOf(action).getNextStartedActivityForResult().intent;
        assertEquals(1, camera.getIntExtra("type", 0));
        // The camera answer uses result code 17, not RESULT_OK, and carries the picture path in
        // the image_path extra. The front view must then get a drawable and the intermediate
        // activity finish.
        shadowOf(action).receiveResult(camera, 17, new Intent().putExtra("image_path", picture.getPath()));
        Harness.waitUntil("the front picture", 10, () -> layout(cert) && front.getDrawable() != null);
        assertTrue(action.isFinishing());

        ImageView back = cert.findViewById(R.id.iv_idcard_behind);
        // The current drawable is kept so the wait can detect a new picture by reference, since
        // the back view can already hold a drawable before the pick.
        Object before = back.getDrawable();
        back.performClick();
        sheet = ShadowDialog.getLatestDialog();
        assertTrue(Harness.texts(sheet.getWindow().getDecorView()).contains("身份证国徽面拍摄说明"));
        sheet.findViewById(R.id.picture).performClick();
        Activity album = launch(Harness.nextStarted(5));
        Intent pick = shadowOf(album).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The album path answers RESULT_OK with the file's uri as data, unlike the camera path,
        // which uses an extra.
        shadowOf(album).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Harness.waitUntil("the back picture", 10, () -> layout(cert) && back.getDrawable() != before);
        Harness.waitUntil("the album screen to close", 5, album::isFinishing);

        cert.findViewById(R.id.iv_back).performClick();
        assertTrue(cert.isFinishing());
        // lets the tap guard of the bound views open again for the next test
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void bindBankCardFromMyInfoAndBankListShowTheirTitles() {
        Harness.loginAsAgent();
        Activity info = launch(new Intent(RuntimeEnvironment.getApplication(), MineInfoActivity.class));
        info.findViewById(R.id.jyli_bind_bankCard).performClick();
        Intent opened = Harness.nextStarted(5);
        assertEquals(BindBlankCardActivity.class.getName(), opened.getComponent().getClassName());
        // Each screen must show exactly one text, its title, so List.of pins the whole text list.
        assertEquals(List.of("绑定银行卡"), Harness.texts(launch(opened).getWindow().getDecorView()));
        Activity banks = launch(new Intent(RuntimeEnvironment.getApplication(), BankListActivity.class));
        assertEquals(List.of("选择银行"), Harness.texts(banks.getWindow().getDecorView()));
    }

    @Test
    public void unreachedScreensOpenWithTheirLayouts() {
        // No login is made; these screens are launched without a session.
        Harness.server();
        // Each row holds the activity class, a title and a second text that must both appear. Each
        // is matched as one whole entry of the text list, brackets included.
        Object[][] screens = {
                {ForgetPasswordActivity.class, "找回密码", "[请输入新密码]"},
                {VerifyCodeLoginActivity.class, "验证码登录", "[请输入短信验证码]"},
                {MyProfileActivity.class, "个人简介", "个人简介"},
                {RecommenderDetailsActivity.class, "推荐人信息", "联系电话"},
        };
        for (Object[] screen : screens) {
            Activity activity = launch(new Intent(RuntimeEnvironment.getApplication(), (Class<?>) screen[0]));
            List<String> texts = Harness.texts(activity.getWindow().getDecorView());
            // The failure message is the full text list, so a failed row shows what the screen did
            // display.
            assertTrue(texts.toString(), texts.contains(screen[1]) && texts.contains(screen[2]));
        }
    }

    // ---- helpers ----

    private static Activity launch(Intent intent) {
        return Harness.launch(intent);
    }

    /** Measures and lays the window out as a 1080x1920 screen (lists fill their rows only then). */
    private static boolean layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // Always returns true so it can sit inside a waitUntil condition and force a fresh layout
        // on every poll.
        return true;
    }

    /**
     * Depth-first search for a shown TextView whose text equals the given string. It returns the
     * first match in child order, or null when none matches, so waits can poll for rows.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view, or the nearest view around it that takes taps. */
    private static void tap(View view) {
        // Climbs parents until one has a click listener. If none up to the root has one, casting
        // the root's non-View parent throws, so the target must lie inside a clickable view.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static String teamCount(View team) {
        List<String> texts = Harness.texts(team);
        int at = texts.indexOf("团队人数");
        // Returns the text after the team-size label, or an empty string when the label is missing
        // or last, so polling conditions can compare it without throwing.
        return at < 0 || at + 1 >= texts.size() ? "" : texts.get(at + 1);
    }

    private static String des(JYMessageItem row) {
        return ((TextView) row.findViewById(R.id.tv_message_des)).getText().toString();
    }

    /**
     * Builds an unread server message owned by the agent with a fixed send time. Activity messages
     * get the body the hub test expects on the detail screen, others a link prompt. appJump may be
     * null.
     */
    private static JsonObject message(String id, String type, String title, JsonObject appJump) {
        JsonObject m = new JsonObject();
        m.addProperty("owner", Harness.AGENT);
        m.addProperty("type", type);
        m.addProperty("id", id);
        m.addProperty("title", title);
        m.addProperty("content", type.equals("activity") ? "十二月答谢会现已开放报名。" : "点击下方链接查看。");
        m.addProperty("sendTime", "2026-12-15 09:00");
        m.addProperty("isRead", false);
        m.add("appJump", appJump);
        return m;
    }

    /**
     * Filters the server's messages by owner AGENT and type, keeping list order. It calls
     * getAsJsonObject on every entry, so it must not run while a broken primitive is listed.
     */
    private static List<JsonObject> mine(String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Harness.server().list("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (Harness.AGENT.equals(m.get("owner").getAsString()) && type.equals(m.get("type").getAsString())) {
                out.add(m);
            }
        }
        return out;
    }

    private static int count(String type) {
        return mine(type).size();
    }

    /**
     * Counts the agent's messages of the type whose isRead is false; for example, three activity
     * messages with one read give 2.
     */
    private static int unread(String type) {
        int n = 0;
        for (JsonObject m : mine(type)) {
            n += m.get("isRead").getAsBoolean() ? 0 : 1;
        }
        return n;
    }

    /**
     * Treats the first-listed message of the type as the newest and returns an empty string when
     * the agent has none of that type.
     */
    private static String newestTitle(String type) {
        List<JsonObject> list = mine(type);
        return list.isEmpty() ? "" : list.get(0).get("title").getAsString();
    }

    /**
     * Finds the message by id on the server and returns its isRead flag. An unknown id fails the
     * test instead of returning false.
     */
    private static boolean isRead(String id) {
        for (JsonElement e : Harness.server().list("messages")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject().get("isRead").getAsBoolean();
            }
        }
        throw new AssertionError("no message " + id);
    }

    /** A small PNG in the app's cache folder, standing for a photo of the card. */
    private static File picture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "idcard.png");
        // A 40x25 ARGB bitmap filled with one colour and written as PNG at quality 100; the file
        // is rewritten on every call.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 25, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
