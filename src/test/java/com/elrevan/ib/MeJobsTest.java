/*
 * Robolectric tests that drive the me tab of MainActivity and the user screens it opens, against
 * the StubServer that Harness provides. Before each test the agent is logged in and the cached
 * profile is cleared. After each test Harness.awaitCalls runs. Tests read and change the server's
 * JSON records in place, because the server answers from those same objects, and they restore
 * every change in a finally block so later tests see the original data. The private helpers walk
 * the decor view tree, force a layout and idle the main looper, so that asynchronous results are
 * on screen before any assertion reads the texts.
 */
package com.elrevan.ib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.elrevan.ib.common.config.Session;
import com.elrevan.ib.model.bean.LoginResult;
import com.elrevan.ib.model.event.GetUserInfoEvent;
import com.elrevan.ib.user.activity.MineInfoActivity;
import com.elrevan.ib.user.activity.UpdateUserInfoActivity;
import com.elrevan.ib.user.activity.WebActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import server.StubServer;

/** Issue 10, jobs 1-6: the me tab and the user screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    /**
     * Runs after every test, so whatever Harness.awaitCalls waits for has settled before the next
     * test logs in again.
     */
    @After
    public void awaitCalls() {
        Harness.awaitCalls();
    }
    /**
     * Set anew by logIn before each test; the tests read and edit the records it serves.
     */
    private StubServer server;

    @Before
    public void logIn() {
        // The server is fetched before the login, so the login's calls and every later call go to
        // the same instance.
        server = Harness.server();
        Harness.loginAsAgent();
        // Empties the process-wide USER_PROFILE slot, so a profile held from an earlier test
        // cannot stand in for the one the screens load from the server.
        cn.droidlover.xdroidmvp.cache.MemoryCache.getInstance().put("USER_PROFILE", null);
    }

    /** Job 1: the me tab shows the profile from the stand-in, reloads on the event, each row opens its screen. */
    @Test
    public void meTabShowsProfileAndOpensEachRow() {
        // The position extra 4 makes MainActivity open on the tab these rows belong to.
        Activity main = Harness.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("position", 4));
        // Polls for at most 10 units until the name appears, because the profile comes back
        // asynchronously.
        Harness.waitUntil("the profile", 10, () -> Harness.texts(root(main)).contains("林晓明"));
        List<String> shown = Harness.texts(root(main));
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("林晓明", "13800000001", "业务主任", "工号：A0001", "已签约")));

        // This is the live object the server answers from, so changing it changes the next profile
        // response without a restart.
        JsonObject info = server.user(Harness.AGENT).getAsJsonObject("info");
        info.addProperty("positionName", "业务经理");
        try {
            // The reload is triggered only by the GetUserInfoEvent on the bus, with no click, so
            // the changed position can appear only if the tab listens for that event.
            cn.droidlover.xdroidmvp.event.BusProvider.getBus().post(new GetUserInfoEvent());
            Harness.waitUntil("the reloaded profile", 10, () -> Harness.texts(root(main)).contains("业务经理"));
        } finally {
            // Restored in finally so that a failed wait still leaves the original position for the
            // other tests.
            info.addProperty("positionName", "业务主任");
        }

        // Pairs of an id name and the simple class name of the activity its click must start;
        // click resolves each name at run time, so a missing id name fails the test.
        String[][] rows = {
                {"jyli_attence", "AttenceActivity"}, {"jyli_income", "MyIncomeActivity"}, {"jyli_kpi", "MineKPIActivity"},
                {"jyli_lipei", "ClaimsGuideActivity"}, {"jyli_settings", "SettingActivity"}, {"ll_attence", "MineTeamActivity"},
                {"ll_favorite", "CollectionActivity"}, {"rl_head", "MineInfoActivity"}};
        for (String[] row : rows) {
            // Each click takes its own started intent off the queue, so one row's result cannot be
            // read as the next row's.
            Intent next = click(main, row[0]);
            assertTrue(row[0] + " -> " + next.getComponent(), next.getComponent().getClassName().endsWith("." + row[1]));
        }
        // The web rows format their URL with the token the login stored under login_token, so the
        // expected URLs are built the same way.
        String token = cn.droidlover.xdroidmvp.cache.SharedPref.getInstance(main).getString("login_token", "");
        assertEquals(String.format(com.elrevan.ib.common.url.UrlConstants.signResultUrl, token), click(main, "jyli_sign_apply").getStringExtra("url"));
        assertEquals(String.format(com.elrevan.ib.common.url.UrlConstants.receiptFeedbackListUrl, token), click(main, "ll_add_person").getStringExtra("url"));
        assertEquals(String.format(com.elrevan.ib.common.url.UrlConstants.problemFeedbackListUrl, token), click(main, "ll_renew_insurance").getStringExtra("url"));

        // The MGA flag is set explicitly because the card row's target depends on it; with false
        // it must open WebActivity on wxAuthUrl.
        Session.getInstance().setMga(false); // the agent is no MGA
        Intent card = click(main, "jyli_minecard");
        assertEquals(WebActivity.class.getName(), card.getComponent().getClassName());
        assertTrue(card.getStringExtra("url"), card.getStringExtra("url").startsWith(com.elrevan.ib.common.url.UrlConstants.wxAuthUrl));
    }

    /** Job 1: the sign and team rows tapped while the first profile load still runs. */
    @Test
    public void meTabRowsTappedBeforeTheProfileArrives() {
        Intent team;
        Intent sign;
        // Holding the server's monitor keeps the first profile load unanswered, so both taps
        // happen before any profile data exists.
        synchronized (server) { // the stand-in answers no call while this is held
            Activity main = Harness.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("position", 4));
            main.findViewById(R.id.ll_attence).performClick();
            team = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Runs queued main-looper work between the two taps, so the first tap's effects are
            // settled before the second.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            main.findViewById(R.id.jyli_sign_apply).performClick();
            sign = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // No activity may start from the team row while the profile is still missing.
        assertNull(team);
        String token = cn.droidlover.xdroidmvp.cache.SharedPref.getInstance(RuntimeEnvironment.getApplication()).getString("login_token", "");
        // Before the profile arrives, the sign row uses signPersonUrl; after it arrives,
        // meTabShowsProfileAndOpensEachRow expects signResultUrl.
        assertEquals(String.format(com.elrevan.ib.common.url.UrlConstants.signPersonUrl, token), sign.getStringExtra("url"));
    }

    /** Job 2: my info shows the user; a gallery photo becomes the head image; the entry date and the email are saved. */
    @Test
    public void myInfoChangesAvatarEntryDateAndEmail() throws Exception {
        // The original entry time and email are kept so that the finally block can put them back.
        JsonObject info = server.user(Harness.AGENT).getAsJsonObject("info");
        long startAt = info.get("startProfessionAt").getAsLong();
        String email = info.get("email").getAsString();
        Activity mine = Harness.launch(new Intent(RuntimeEnvironment.getApplication(), MineInfoActivity.class));
        Harness.waitUntil("the user", 10, () -> Harness.texts(root(mine)).contains("林晓明"));
        // The entry date text is rendered from startProfessionAt, and the department name comes
        // from the same profile.
        assertTrue(Harness.texts(root(mine)).containsAll(java.util.Arrays.asList("13800000001", email, "杭州营销一部", "2020-01-01")));
        try {
            // avatar: the dialog's "picture" row, the gallery hands back a picture
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // The head image opens a chooser dialog; its picture and photo rows start the gallery
            // and the camera.
            mine.findViewById(R.id.iv_head).performClick();
            Dialog chooser = ShadowDialog.getLatestDialog();
            chooser.findViewById(R.id.picture).performClick();
            Intent pick = shadowOf(mine).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            // A 40 by 20 PNG in the cache dir serves as the file the gallery returns.
            File picture = new File(mine.getCacheDir(), "gallery.png");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The result carries the file Uri in its data, the way a gallery pick does.
            shadowOf(mine).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
            // The wait is on the server side: the head URL changes only after the upload and the
            // profile update are both done.
            Harness.waitUntil("the head image", 10, () -> server.user(Harness.AGENT).getAsJsonObject("info").get("headImageUrl").getAsString().contains("/files/usericon/"));
            String head = info.get("headImageUrl").getAsString();
            // Stripping baseUrl leaves the path that server.upload is keyed by; a non-null result
            // means the picture's bytes reached the server.
            assertNotNull(server.upload(head.substring(server.baseUrl().length())));

            // avatar: the dialog's "photo" row, the camera writes its picture into the given file
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            mine.findViewById(R.id.iv_head).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.photo).performClick();
            Intent capture = shadowOf(mine).getNextStartedActivityForResult().intent;
            assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
            // The camera is given a content Uri to write to, so the activity must create that Uri
            // through a provider before launching the camera.
            Uri shot = capture.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
            assertEquals("content", shot.getScheme());
            // the camera writes into the file behind the provider's Uri
            try (FileOutputStream out = new FileOutputStream(new File(android.os.Environment.getExternalStorageDirectory(), "temp/" + shot.getLastPathSegment()))) {
                Bitmap.createBitmap(30, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // No data intent is passed, because a camera result leaves the picture in the output
            // file and the activity must read it from there.
            shadowOf(mine).receiveResult(capture, Activity.RESULT_OK, null);
            // Waits for any URL other than the gallery's, which proves that a second upload
            // replaced it.
            Harness.waitUntil("the camera's head image", 10, () -> !server.user(Harness.AGENT).getAsJsonObject("info").get("headImageUrl").getAsString().equals(head));
            assertNotNull(server.upload(info.get("headImageUrl").getAsString().substring(server.baseUrl().length())));

            // entry date: 2021-03-01 on the picker
            pickDate(mine.findViewById(R.id.jyli_entry_time), 2021, 3, 1);
            // The server stores seconds: the local-midnight time in milliseconds divided by 1000,
            // parsed in the default time zone just as the app would parse it.
            long expected = new SimpleDateFormat("yyyy-MM-dd").parse("2021-03-01").getTime() / 1000;
            Harness.waitUntil("the entry date", 10, () -> Harness.texts(root(mine)).contains("2021-03-01"));
            assertEquals(expected, info.get("startProfessionAt").getAsLong());

            // email: refused empty and malformed, saved when valid
            Intent edit = click(mine, "jyli_email");
            assertEquals(UpdateUserInfoActivity.class.getName(), edit.getComponent().getClassName());
            assertEquals("email", edit.getStringExtra("type"));
            Activity update = Harness.launch(edit);
            EditText input = update.findViewById(R.id.et_input);
            // The input is prefilled with the current email from the profile.
            assertEquals(email, input.getText().toString());
            View save = update.findViewById(R.id.toolbar_tv_right);
            input.setText("");
            // An empty input is refused with a toast and nothing is sent.
            save.performClick();
            assertEquals("邮箱不能为空", ShadowToast.getTextOfLatestToast());
            input.setText("lin.at.example");
            // A value without the email shape is refused with a different toast.
            save.performClick();
            assertEquals("请输入正确的邮箱格式", ShadowToast.getTextOfLatestToast());
            input.setText("lin.new@example.com");
            save.performClick();
            // The activity finishes only after the save call succeeds, so isFinishing marks the
            // end of the round trip.
            Harness.waitUntil("the saved email", 10, update::isFinishing);
            assertEquals("lin.new@example.com", info.get("email").getAsString());
            // Besides the server, the email must also be updated in the user_info object in
            // MemoryCache, which other screens read.
            assertEquals("lin.new@example.com", ((LoginResult.UserBean) cn.droidlover.xdroidmvp.cache.MemoryCache.getInstance().get("user_info")).getUserInfo().getEmail());
            // 20003 is the result code that the update screen sets; passing it and its data to
            // mine must refresh the shown email.
            assertEquals(20003, shadowOf(update).getResultCode());
            shadowOf(mine).receiveResult(edit, 20003, shadowOf(update).getResultIntent());
            assertTrue(Harness.texts(root(mine)).contains("lin.new@example.com"));
        } finally {
            // The head URL is reset to empty instead of its old value; the other fields go back to
            // what was read at the start.
            info.addProperty("headImageUrl", "");
            info.addProperty("startProfessionAt", startAt);
            info.addProperty("email", email);
            // The email also lives in user.userInfo, the login result, so both copies are
            // restored.
            server.user(Harness.AGENT).getAsJsonObject("user").getAsJsonObject("userInfo").addProperty("email", email);
        }
    }

    /** Job 3: settings clears the cache after the storage permission, shows the update dialog, opens password change and about. */
    @Test
    public void settingsClearsCacheAndOpensItsRows() throws Exception {
        Activity main = Harness.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("position", 4));
        Harness.waitUntil("the profile", 10, () -> Harness.texts(root(main)).contains("林晓明"));
        Activity settings = Harness.launch(click(main, "jyli_settings"));
        // A 3000-byte file makes the cache size non-zero, so the 0.00KB shown later proves the
        // clear ran.
        File cached = new File(settings.getCacheDir(), "old-page.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3000]);
        }
        settings.findViewById(R.id.jyli_clear_cache).performClick();
        // The clear first asks for the storage permission; the test grants it and then feeds back
        // the grant result (0 is PERMISSION_GRANTED).
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(settings).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        settings.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        // Drains every queued start, so that the password row's nextStarted cannot return the
        // permission screen instead.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the permission request's own screen
        }
        // The confirm dialog may appear only after the permission result is handled, so it is
        // polled for.
        Harness.waitUntil("the clear dialog", 5, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(Harness.texts(confirm.getWindow().getDecorView()).contains("确定要清除吗？"));
        tap(confirm.getWindow().getDecorView(), "确定");
        assertTrue(!cached.exists());
        assertTrue(Harness.texts(root(settings)).contains("0.00KB"));

        // The update row shows a version dialog; dismissing it and idling clears it before the
        // next row is clicked.
        settings.findViewById(R.id.jyli_update).performClick();
        List<String> update = Harness.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(update.toString(), update.containsAll(java.util.Arrays.asList("版本检查", "发现新版本")));
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        Intent password = click(settings, "jyli_change_password");
        assertEquals(com.elrevan.ib.user.activity.RegisterActivity.class.getName(), password.getComponent().getClassName());
        // view_type 2 selects the password mode of RegisterActivity; in that mode the phone field
        // holds the agent's number and cannot be edited.
        assertEquals(2, password.getIntExtra("view_type", 0));
        Activity register = Harness.launch(password);
        EditText mobile = register.findViewById(R.id.edt_input_phone_number);
        assertTrue(Harness.texts(root(register)).contains("修改密码"));
        assertEquals(Harness.AGENT, mobile.getText().toString());
        assertTrue(!mobile.isEnabled());
        assertEquals(com.elrevan.ib.user.activity.AboutUsActivity.class.getName(), click(settings, "jyli_aboutus").getComponent().getClassName());
    }

    /** Job 4: the team table with its total, drill-down to a branch, the three segments, the date check, a member's detail. */
    @Test
    public void teamTableDrillsDownToBranchAndMember() {
        Activity team = Harness.launch(new Intent(RuntimeEnvironment.getApplication(), com.elrevan.ib.user.activity.MineTeamActivity.class));
        // The head count is a separate piece of text from the rows, so the wait covers both the
        // table and the count.
        Harness.waitUntil("the team table", 10, () -> screen(team).containsAll(java.util.Arrays.asList("总计", "业务主任1人,业务经理2人,业务员3人")));
        List<String> shown = screen(team);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("一级机构", "示例公司", "业务主任1人,业务经理2人,业务员3人")));
        // Rows are flattened as a name followed by three figures, with the total last: 22500 +
        // 1500 = 24000, 27600 + 2000 = 29600, 16800 + 1000 = 17800.
        assertEquals(java.util.Arrays.asList("杭州分公司", "22500.00", "27600.00", "16800.00", "宁波分公司", "1500.00", "2000.00", "1000.00",
                "总计", "24000.00", "29600.00", "17800.00"), rows(team));

        ((android.support.v7.widget.RecyclerView) team.findViewById(R.id.rv_table)).getChildAt(0).performClick();
        // Tapping the first row starts a screen for that branch; its total must equal the parent's
        // row: 13500 + 9000 = 22500.
        Activity company = Harness.launch(Harness.nextStarted(5));
        Harness.waitUntil("the branch's table", 10, () -> rows(company).contains("总计"));
        assertTrue(screen(company).contains("二级机构"));
        assertEquals(java.util.Arrays.asList("杭州营销一部", "13500.00", "16600.00", "9800.00", "杭州营销二部", "9000.00", "11000.00", "7000.00",
                "总计", "22500.00", "27600.00", "16800.00"), rows(company));
        // The head count loads apart from the rows, so it gets its own wait.
        Harness.waitUntil("the head count", 10, () -> screen(company).contains("业务主任1人,业务经理2人,业务员2人"));
        ((android.support.v7.widget.RecyclerView) company.findViewById(R.id.rv_table)).getChildAt(0).performClick();
        Intent branch = Harness.nextStarted(5);
        // The second level passes the tapped row's branch code to the member table.
        assertEquals("B010101", branch.getStringExtra("BRANCHCODE"));
        Activity unit = Harness.launch(branch);
        Harness.waitUntil("the branch table", 10, () -> rows(unit).contains("总计"));
        assertTrue(screen(unit).contains("成员"));
        // Member rows join the name and the position with a newline; total 8000 + 3000 + 2500 =
        // 13500.
        assertEquals(java.util.Arrays.asList("林晓明\n业务主任", "8000.00", "10000.00", "6000.00", "陈静\n业务经理", "3000.00", "3600.00", "2000.00",
                "王磊\n业务员", "2500.00", "3000.00", "1800.00", "总计", "13500.00", "16600.00", "9800.00"), rows(unit));
        Harness.waitUntil("the head count", 10, () -> screen(unit).contains("业务主任1人,业务经理1人,业务员1人"));

        // The summary segment lists only the two later members, so the total drops to 3000 + 2500
        // = 5500.
        tap(unit.findViewById(R.id.segmentedControl), "业绩汇总");
        Harness.waitUntil("the summary", 10, () -> rows(unit).contains("5500.00"));
        assertEquals(java.util.Arrays.asList("陈静\n业务经理", "3000.00", "3600.00", "2000.00", "王磊\n业务员", "2500.00", "3000.00", "1800.00",
                "总计", "5500.00", "6600.00", "3800.00"), rows(unit));
        // The range segment reloads with a different member set, where a member with no figures
        // shows 0.00 and the total is 3000 + 0 = 3000.
        tap(unit.findViewById(R.id.segmentedControl), "区间业绩");
        Harness.waitUntil("the range figures", 10, () -> rows(unit).contains("赵敏\n业务员"));
        assertEquals(java.util.Arrays.asList("陈静\n业务经理", "3000.00", "3600.00", "2000.00", "赵敏\n业务员", "0.00", "0.00", "0.00",
                "总计", "3000.00", "3600.00", "2000.00"), rows(unit));

        // end 2026-12-05, then a start of 2026-12-10 is refused
        pickDate(unit.findViewById(R.id.calendarEnd).findViewById(R.id.tv_time), 2026, 12, 5);
        // Choosing an end date reloads the range, and the wait holds until the old 3000.00 is
        // gone.
        Harness.waitUntil("the narrowed range", 10, () -> rows(unit).contains("0.00") && !rows(unit).contains("3000.00"));
        // A start date later than the end date is refused with a toast and does not change the
        // range.
        pickDate(unit.findViewById(R.id.calendarStart).findViewById(R.id.tv_time), 2026, 12, 10);
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());

        // Back on the team segment the narrowed range still applies, so the second row is zeros
        // and the total is 8000 + 0 + 2500 = 10500.
        tap(unit.findViewById(R.id.segmentedControl), "团队业绩");
        Harness.waitUntil("the members", 10, () -> rows(unit).contains("林晓明\n业务主任"));
        assertEquals(java.util.Arrays.asList("林晓明\n业务主任", "8000.00", "10000.00", "6000.00", "陈静\n业务经理", "0.00", "0.00", "0.00",
                "王磊\n业务员", "2500.00", "3000.00", "1800.00", "总计", "10500.00", "13000.00", "7800.00"), rows(unit));
        ((android.support.v7.widget.RecyclerView) unit.findViewById(R.id.rv_table)).getChildAt(1).performClick();
        // Child 1 is the second row, whose member code must be passed on as AGENTCODE.
        Intent member = Harness.nextStarted(5);
        assertEquals(com.elrevan.ib.user.activity.TeamDetailsActivity.class.getName(), member.getComponent().getClassName());
        assertEquals("A0002", member.getStringExtra("AGENTCODE"));
        Activity detail = Harness.launch(member);
        Harness.waitUntil("the member detail", 10, () -> screen(detail).contains("13800000002"));
        List<String> panels = screen(detail);
        // The detail shows both the member and that member's superior, whose name, phone, code and
        // position must appear as well.
        assertTrue(panels.toString(), panels.containsAll(java.util.Arrays.asList("陈静", "女", "A0002", "业务经理", "杭州营销一部", "直属", "2021-01-01",
                "林晓明", "13800000001", "A0001", "业务主任")));
    }

    /** Job 5: a month's income cards and contract rows; a month with none; the date a message hands in. */
    @Test
    public void incomeShowsPickedMonthAndTheHandedInDate() {
        // The params extra is a JSON string whose date field, a year and a month, selects the
        // month that loads first.
        Activity income = Harness.launch(new Intent(RuntimeEnvironment.getApplication(), com.elrevan.ib.user.activity.MyIncomeActivity.class)
                .putExtra("params", "{\"date\":\"2026-11\"}"));
        Harness.waitUntil("November's income", 10, () -> screen(income).contains("5230.00"));
        List<String> shown = screen(income);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("2026.11", "业绩信息", "15000.00", "收入明细", "应发合计", "4890.00")));
        // The contract rows belong to the second segment and load only when it is chosen.
        tap(income.findViewById(R.id.sg_control), "收入明细");
        Harness.waitUntil("November's contracts", 10, () -> screen(income).contains("BD202611150002"));
        assertTrue(screen(income).containsAll(java.util.Arrays.asList("BD202611080003", "华泰重疾保险", "李娜", "2026-11-15", "804.00")));

        // Two values turn only the year and month wheels, since this picker selects a month.
        pickDate(income.findViewById(R.id.calendarControlView).findViewById(R.id.tv_time), 2026, 12);
        Harness.waitUntil("December's empty list", 10, () -> screen(income).contains("暂无本月收入信息"));
        assertTrue(screen(income).contains("2026.12"));
        tap(income.findViewById(R.id.sg_control), "月度收入");
        // Back on the cards segment, the empty month must not keep the previous month's cards.
        Harness.waitUntil("no income cards", 10, () -> !screen(income).contains("业绩信息"));

        // November again while the stand-in fails, then the error view's retry
        JsonPrimitive broken = new JsonPrimitive("broken");
        // The marker is removed in finally, so a failed wait cannot leave the income list broken
        // for later tests.
        server.list("incomes").add(broken); // the stand-in answers 500 while this is listed
        try {
            pickDate(income.findViewById(R.id.calendarControlView).findViewById(R.id.tv_time), 2026, 11);
            Harness.waitUntil("the error view", 10, () -> screen(income).contains("加载失败，点击重试"));
        } finally {
            server.list("incomes").remove(broken);
        }
        // The month cards live in the activity's first fragment; its XStateController owns the
        // error view whose click retries the load.
        View month = ((android.support.v4.app.FragmentActivity) income).getSupportFragmentManager().getFragments().get(0).getView();
        ((cn.droidlover.xstatecontroller.XStateController) month.findViewById(R.id.xStateController)).getErrorView().performClick();
        Harness.waitUntil("November's cards again", 10, () -> screen(income).contains("5230.00"));
    }

    /** Job 6: the reminders filter by deduction status, the renewals list, a row opens the order detail. */
    @Test
    public void renewalsListAndRemindersByDeductStatus() {
        Activity renew = Harness.launch(new Intent(RuntimeEnvironment.getApplication(), com.elrevan.ib.user.activity.RenewInsuranceActivity.class));
        // The labels are padded with spaces, so the assertions match these exact strings.
        Harness.waitUntil("the reminders", 10, () -> screen(renew).contains("投保人：       陈刚"));
        List<String> shown = screen(renew);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("保单号：       BD202312010012", "扣款状态：    待扣款", "应缴日期：    2026-12-01")));
        // The radio buttons filter the reminders by deduction status; the failed filter has no
        // records and shows the empty text.
        renew.findViewById(R.id.rbn_charge_failed).performClick();
        Harness.waitUntil("no failed deductions", 10, () -> screen(renew).contains("暂无续期信息"));
        renew.findViewById(R.id.rbn_charged).performClick();
        Harness.waitUntil("the deducted one", 10, () -> screen(renew).contains("投保人：       王芳"));
        assertTrue(screen(renew).contains("扣款状态：    扣款成功"));

        renew.findViewById(R.id.rbn_renew_insurance).performClick();
        Harness.waitUntil("the renewals", 10, () -> screen(renew).contains("投保人：       刘洋"));
        assertTrue(screen(renew).containsAll(java.util.Arrays.asList("保单号：       BD202511150010", "保单止期：    2026-12-15", "保费：           5600.00")));
        // Both lists are in the view tree at once; the last RecyclerView that is shown is taken as
        // the visible renewals list.
        android.support.v7.widget.RecyclerView list = null;
        List<android.support.v7.widget.RecyclerView> lists = new ArrayList<>();
        collect(root(renew), android.support.v7.widget.RecyclerView.class, lists);
        for (android.support.v7.widget.RecyclerView rv : lists) {
            if (rv.isShown()) {
                list = rv;
            }
        }
        list.getChildAt(0).performClick();
        Intent detail = Harness.nextStarted(5);
        assertTrue(detail.getComponent().getClassName().endsWith(".InsuranceDetailActivity"));
        // The row must pass its order id, which the detail screen then loads.
        assertEquals("o6", detail.getStringExtra("order_id"));
        Activity order = Harness.launch(detail);
        Harness.waitUntil("the order's cards", 10, () -> screen(order).contains("BD202511150010"));
    }

    /** Job 6: failed pulls on both lists end; the next pull's policy without a contract shows no other policy's figures. */
    @Test
    public void renewalsPullAgainAfterAFailureWithoutOtherPolicysFigures() {
        Activity renew = Harness.launch(new Intent(RuntimeEnvironment.getApplication(), com.elrevan.ib.user.activity.RenewInsuranceActivity.class));
        Harness.waitUntil("the reminders", 10, () -> screen(renew).contains("投保人：       陈刚"));
        renew.findViewById(R.id.rbn_renew_insurance).performClick();
        Harness.waitUntil("the renewals", 10, () -> screen(renew).contains("投保人：       李娜"));
        // Each XRecyclerContentLayout wraps its own SmartRefreshLayout; one is for reminders and
        // one is for renewals.
        com.scwang.smartrefresh.layout.SmartRefreshLayout reminders =
                ((com.elrevan.ib.common.widget.XRecyclerContentLayout) renew.findViewById(R.id.rcv_renew_time)).getSwipeRefreshLayout();
        com.scwang.smartrefresh.layout.SmartRefreshLayout pull =
                ((com.elrevan.ib.common.widget.XRecyclerContentLayout) renew.findViewById(R.id.rcv_insurance_renew)).getSwipeRefreshLayout();
        com.google.gson.JsonArray renewals = server.list("renewals");
        JsonPrimitive broken = new JsonPrimitive("broken");
        // A type 1 record with no premium or end-date fields, served to check how a policy without
        // a contract is rendered.
        JsonObject bare = new JsonObject();
        bare.addProperty("owner", Harness.AGENT);
        bare.addProperty("_id", "o99");
        bare.addProperty("type", "1");
        bare.addProperty("productName", "安康终身寿险");
        bare.addProperty("appliName", "周婷");
        List<JsonObject> held = new ArrayList<>();
        try {
            renewals.add(broken); // the stand-in answers 500 while this is listed
            // Both lists are pulled while the server fails; each wait ends once the first child of
            // the refresh layout is no longer visible, which shows the failed pull has finished.
            for (com.scwang.smartrefresh.layout.SmartRefreshLayout list : new com.scwang.smartrefresh.layout.SmartRefreshLayout[]{reminders, pull}) {
                list.autoRefresh();
                Harness.waitUntil("the failed pull to end", 10, () -> list.getChildAt(0).getVisibility() != View.VISIBLE);
            }
            renewals.remove(broken);

            // the renewals now hold one policy, without a contract
            for (com.google.gson.JsonElement e : renewals) {
                // Every existing type 1 record is switched to 0 and remembered, so the bare record
                // is the only type 1 renewal and the flag can be restored later.
                if ("1".equals(e.getAsJsonObject().get("type").getAsString())) {
                    held.add(e.getAsJsonObject());
                }
            }
            held.forEach(o -> o.addProperty("type", "0"));
            renewals.add(bare);
            pull.autoRefresh();
            // Right after autoRefresh the first child must be visible, which shows that a new pull
            // starts even after the earlier failure.
            assertEquals(View.VISIBLE, pull.getChildAt(0).getVisibility());
            Harness.waitUntil("the policy without contract", 10, () -> screen(renew).contains("投保人：       周婷"));
            for (String text : screen(renew)) {
                // No premium or end-date label may be followed by any digit, so figures from a
                // previously bound policy cannot leak into the bare policy's row.
                assertTrue(text, !text.matches("(保费|保单止期)：.*\\d.*"));
            }
        } finally {
            // The cleanup repeats the removal; removing an element that is no longer present
            // changes nothing.
            renewals.remove(broken);
            renewals.remove(bare);
            held.forEach(o -> o.addProperty("type", "1"));
        }
    }

    /** Lays the window out (RecyclerViews fill only then) and returns the shown texts. */
    private static List<String> screen(Activity activity) {
        View decor = root(activity);
        // An exact 1080 by 5000 size is tall enough for the RecyclerViews to bind all the rows
        // these tests check.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 5000);
        // Idles after layout so that binding posted by the layout runs before the texts are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return Harness.texts(decor);
    }

    /** The texts of the team table's rows. */
    private static List<String> rows(Activity activity) {
        // Called only for its layout and idle; the texts it returns are dropped in favour of the
        // table's own.
        screen(activity);
        return Harness.texts(activity.findViewById(R.id.rv_table));
    }

    /** Clicks the shown text view with this text. */
    private static void tap(View parent, String text) {
        List<TextView> views = new ArrayList<>();
        collect(parent, TextView.class, views);
        for (TextView view : views) {
            // Only the first shown match is clicked, in depth-first order; contentEquals compares
            // a styled CharSequence by its characters.
            if (view.isShown() && text.contentEquals(view.getText())) {
                view.performClick();
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        // The failure message lists the texts that were present, so a missing label shows what was
        // on screen.
        throw new AssertionError("no " + text + " in " + Harness.texts(parent));
    }

    /** Opens the date picker behind a view, turns its wheels and confirms. */
    static void pickDate(View opener, int... values) {
        opener.performClick();
        // The latest dialog must be an AlertDialog, because the positive button is looked up on
        // it.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), NumberPicker.class, wheels);
        for (int i = 0; i < values.length; i++) {
            // Values are applied to the wheels in tree order: year, then month, then day. Passing
            // fewer values leaves the later wheels as they are.
            wheels.get(i).setValue(values[i]);
        }
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles so that the confirm handler's reload or toast happens before the caller checks it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }


    /**
     * Both the activity's content and anything the activity adds to its window are under the decor
     * view.
     */
    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Clicks the view of that id name and returns the activity it started. */
    private static Intent click(Activity activity, String idName) {
        // The id is resolved by name, so callers can pass the plain id strings used in the rows
        // table.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        activity.findViewById(id).performClick();
        // Waits up to 5 for the next started activity, since some rows start it asynchronously.
        return Harness.nextStarted(5);
    }

    /**
     * A depth-first pre-order walk that includes the starting view itself; tap and pickDate rely
     * on this order.
     */
    private static <T> void collect(View view, Class<T> type, List<T> out) {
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
