/*
 * Drives the login, captcha, SMS login, sign-up, password, logout, session-loss and version-check
 * flows through real screens under Robolectric, against the StubServer from Harness. Each test
 * acts on views with the private type, tap and text helpers and waits for asynchronous replies
 * with Harness.waitUntil or Harness.nextStarted. It then checks what the screen shows and what the
 * server, shared preferences and memory cache hold. Tests that change SECOND's password or the
 * server's version set them back in finally blocks, and awaitCalls runs after each test, so later
 * tests start from the defaults.
 */
package com.elrevan.ib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elrevan.ib.common.api.ApiServiceFactory;
import com.elrevan.ib.common.api.LogInterceptor;
import com.elrevan.ib.model.bean.PersonInfoBean;
import com.elrevan.ib.user.activity.LoginActivity;
import com.elrevan.ib.user.activity.MineInfoActivity;
import com.elrevan.ib.user.activity.RegisterActivity;
import com.elrevan.ib.user.activity.SettingActivity;
import com.elrevan.ib.user.activity.WebActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import server.StubServer;

/** Jobs 7.2-7.9: login, captcha, SMS login, sign-up, passwords, logout, session loss, version check. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @After
    public void awaitCalls() {
        // Runs after every test so a reply still in flight cannot land while the next test is
        // running.
        Harness.awaitCalls();
    }

    /**
     * A second account on the stub server. Tests that change its password first set it to
     * Harness.PASSWORD and set it back afterwards.
     */
    private static final String SECOND = "13800000002";

    // ---- job 2: password login ----

    @Test
    public void passwordLoginStoresSessionAndOpensMain() {
        StubServer server = Harness.server();
        loginOnScreen(Harness.AGENT, Harness.PASSWORD);
        Intent next = Harness.nextStarted(10);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("loginActivity", next.getStringExtra("INTENT_FROM"));
        // The token must be stored in two places, shared preferences and the memory cache, with
        // the same value, and the server must map it back to the account that logged in.
        String token = prefs().getString("login_token", "");
        assertEquals(token, cn.droidlover.xdroidmvp.cache.MemoryCache.getInstance().get("login_token"));
        assertEquals(Harness.AGENT, server.tokenOwner(token));
        assertTrue(prefs().getString("user_info", "").contains(Harness.AGENT));
        assertNotNull(cn.droidlover.xdroidmvp.cache.MemoryCache.getInstance().get("user_info"));
    }

    @Test
    public void wrongPasswordOrEmptyAccountStaysOnLogin() throws Exception {
        Harness.server();
        Activity login = loginOnScreen(Harness.AGENT, "wrong-password");
        // The refusal arrives asynchronously, so the test waits for its toast instead of asserting
        // at once.
        Harness.waitUntil("the server's refusal", 10, () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertEquals("", prefs().getString("login_token", ""));

        // An empty account is refused on the device. The toast appears right after the tap, and it
        // is still the same toast once all calls finish, so no server reply replaced it.
        login = loginOnScreen("", Harness.PASSWORD);
        assertEquals(login.getString(R.string.account_null), ShadowToast.getTextOfLatestToast());
        Harness.waitUntil("the calls to come back", 5, Harness::callsDone);
        assertEquals(login.getString(R.string.account_null), ShadowToast.getTextOfLatestToast());
        // Neither attempt may start another screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // ---- job 3: picture captcha ----

    @Test
    public void captchaLoadsOnOpenAndAgainOnTap() {
        StubServer server = Harness.server();
        // Both screens show the captcha in the same widget id, so one loop checks each screen.
        for (Class<? extends Activity> screen : new Class[] {LoginActivity.class, RegisterActivity.class}) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            ImageView picture = activity.findViewById(R.id.img_pic_verify_code);
            Harness.waitUntil("the captcha on " + screen.getSimpleName(), 10, () -> picture.getDrawable() != null);
            // Kept as an object so that the wait below compares by identity: tapping must install
            // a new drawable, not just redraw the old one.
            Drawable first = picture.getDrawable();
            String code = server.captchaCode();
            picture.performClick();
            Harness.waitUntil("a new captcha", 10, () -> picture.getDrawable() != first);
            // The server must also have issued a new code, so the tap actually fetched a new
            // captcha.
            assertNotEquals(code, server.captchaCode());
        }
    }

    // ---- job 4: SMS-code login ----

    @Test
    public void smsCodeLoginSendsCodeCountsDownAndOpensMain() {
        StubServer server = Harness.server();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Switches the login screen into SMS mode, which must reveal the code row and the SMS
        // login button.
        tap(login, R.id.txt_verify_code_login);
        assertEquals(View.VISIBLE, login.findViewById(R.id.layout_get_verify_code).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.btn_verify_code_login).getVisibility());
        String before = server.smsCode(SECOND);
        type(login, R.id.edt_phone_number, SECOND);
        type(login, R.id.edt_pic_verify_code, "0000");   // no captcha holds a 0
        tap(login, R.id.btn_get_verify_code);
        // The refusal must name the captcha. The SMS code stored for SECOND must be unchanged,
        // showing no code was sent.
        Harness.waitUntil("the refusal", 10, () -> "图形验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, server.smsCode(SECOND));

        TextView button = login.findViewById(R.id.btn_get_verify_code);
        String code = requestSms(login, SECOND);
        assertFalse(button.isEnabled());
        // The label must read 50s to 59s, for example 58s, and the button is disabled, so the
        // countdown is running and in its early seconds.
        assertTrue(button.getText().toString().matches("5\\ds"));
        type(login, R.id.edt_input_verify_code, code);
        tap(login, R.id.btn_verify_code_login);
        Intent next = Harness.nextStarted(10);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(SECOND, server.tokenOwner(prefs().getString("login_token", "")));
    }

    // ---- job 5: register ----

    @Test
    public void registerWithReferrerThenLogIn() {
        StubServer server = Harness.server();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.txt_register);
        Intent open = Harness.nextStarted(10);
        // The login screen uses view_type to choose the shared screen's mode. Register is 0; reset
        // and change below use 1 and 2.
        assertEquals(0, open.getIntExtra("view_type", -1));
        Activity register = Harness.launch(open);
        assertEquals("新用户注册", text(register, R.id.txt_title));

        // Builds an 11-digit number from 139 and the low eight decimal digits of nanoTime,
        // zero-padded, so repeated runs are unlikely to reuse an account. For example, nanoTime
        // 1234567890123 gives 13967890123.
        String mobile = String.format("139%08d", System.nanoTime() % 100000000L);
        String code = requestSms(register, mobile);
        type(register, R.id.edt_input_verify_code, code);
        type(register, R.id.edt_input_password, "pass1234");
        type(register, R.id.edt_pwd_new1, "pass1234");
        type(register, R.id.edt_recommender, Harness.AGENT);
        // On the register screen this button looks up the referrer. The dialog's own button with
        // the same id confirms the choice below.
        tap(register, R.id.btn_recommender_confirm);
        Harness.waitUntil("the referrer dialog", 10, () -> dialog(register, "recommender_dialog") != null);
        View card = dialog(register, "recommender_dialog").getView();
        assertEquals("林晓明", text(card, R.id.txt_recommender_name));
        assertEquals("(A0001)", text(card, R.id.txt_recommender_work_id));
        assertEquals("杭州营销一部", text(card, R.id.txt_recommender_department));
        assertEquals("业务主任", text(card, R.id.txt_recommender_position));
        assertEquals(Harness.AGENT, text(card, R.id.txt_recommender_phone));
        tap(card, R.id.btn_recommender_confirm);
        Harness.waitUntil("the dialog to close", 5, () -> dialog(register, "recommender_dialog") == null);

        // The agreement box starts checked. The first tap unchecks it, which must disable the
        // confirm button, and the second checks it again before submitting.
        tap(register, R.id.cb_agree_protocol);
        assertFalse(register.findViewById(R.id.btn_register_confirm).isEnabled());
        tap(register, R.id.cb_agree_protocol);
        tap(register, R.id.btn_register_confirm);
        Harness.waitUntil("the sign-up", 10, register::isFinishing);
        // The server must have stored the password and the referrer exactly as typed.
        assertEquals("pass1234", server.user(mobile).get("password").getAsString());
        assertEquals(Harness.AGENT, server.user(mobile).get("referrer").getAsString());

        loginOnScreen(mobile, "pass1234");
        assertEquals(MainActivity.class.getName(), Harness.nextStarted(10).getComponent().getClassName());
    }

    // ---- job 6: reset and change password ----

    @Test
    public void resetPasswordFromLoginScreen() {
        StubServer server = Harness.server();
        // Sets a known starting password so the old one can be tried after the reset; the finally
        // block puts it back.
        server.user(SECOND).addProperty("password", Harness.PASSWORD);
        try {
            Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            tap(login, R.id.txt_forget_password);
            Intent open = Harness.nextStarted(10);
            assertEquals(1, open.getIntExtra("view_type", -1));
            Activity reset = Harness.launch(open);
            assertEquals("找回密码", text(reset, R.id.txt_title));
            // The referrer section belongs only to sign-up and is hidden in reset mode.
            assertEquals(View.GONE, reset.findViewById(R.id.layout_recommender).getVisibility());
            String code = requestSms(reset, SECOND);
            savePassword(reset, code, "reset5678");
            assertEquals("reset5678", server.user(SECOND).get("password").getAsString());

            // After the reset the former password must be refused and the login screen must stay
            // open.
            Activity again = loginOnScreen(SECOND, Harness.PASSWORD);
            Harness.waitUntil("the old password refused", 10, () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(again.isFinishing());
        } finally {
            server.user(SECOND).addProperty("password", Harness.PASSWORD);
        }
    }

    @Test
    public void changePasswordFromSettings() {
        StubServer server = Harness.server();
        server.user(SECOND).addProperty("password", Harness.PASSWORD);
        try {
            loginOnScreen(SECOND, Harness.PASSWORD);
            Harness.launch(Harness.nextStarted(10));
            // Waits until the home screen has cached a profile whose mobile is SECOND, which the
            // change screen's prefilled, disabled phone field is checked against below.
            Harness.waitUntil("the home screen's profile", 10, () -> {
                Object profile = cn.droidlover.xdroidmvp.cache.MemoryCache.getInstance().get("USER_PROFILE");
                return profile != null && SECOND.equals(((PersonInfoBean) profile).getMobile());
            });
            Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
            tap(settings, R.id.jyli_change_password);
            Intent open = Harness.nextStarted(10);
            assertEquals(2, open.getIntExtra("view_type", -1));
            Activity change = Harness.launch(open);
            assertEquals("修改密码", text(change, R.id.txt_title));
            assertEquals(SECOND, text(change, R.id.edt_input_phone_number));
            assertFalse(change.findViewById(R.id.edt_input_phone_number).isEnabled());
            // Passes null because the phone field is already filled and cannot be edited;
            // requestSms then reads the number from the field.
            String code = requestSms(change, null);
            savePassword(change, code, "change5678");
            assertEquals("change5678", server.user(SECOND).get("password").getAsString());
        } finally {
            server.user(SECOND).addProperty("password", Harness.PASSWORD);
        }
    }

    // ---- job 7: logout ----

    @Test
    public void logoutDropsTokenAndOpensLoginAsNewTask() {
        StubServer server = Harness.server();
        String token = Harness.loginAsAgent();
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(settings, R.id.qrb_logout);
        Intent next = Harness.nextStarted(10);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Masks just the two flags, so other flags on the intent do not affect the check. Both
        // must be set so the login screen starts a fresh task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                next.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        // Logout must also make the server forget the token, not only clear it on the device.
        assertNull(server.tokenOwner(token));
        assertEquals("", prefs().getString("login_token", ""));
    }

    // ---- job 8: session loss ----

    @Test
    public void unauthorizedCallClearsTokenAndOpensLogin() throws Exception {
        Harness.server();
        // A token the stub server does not know, so the next authenticated call is refused as
        // unauthorized.
        prefs().putString("login_token", "expired-token");
        // Must run before the screen opens; otherwise the interceptor could report to the App of
        // an earlier test.
        logInterceptorSeesThisApp();
        // Opening this screen should make an authenticated call. The refusal must clear the token,
        // restart at login in a new task and show the notice.
        Robolectric.buildActivity(MineInfoActivity.class).setup();
        Intent next = Harness.nextStarted(10);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                next.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertEquals("", prefs().getString("login_token", ""));
        Harness.waitUntil("the notice", 10, () -> "已在其它设备登录，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---- job 9: version check ----

    @Test
    public void newerVersionOnLoginScreenDownloadsAndInstalls() throws Exception {
        StubServer server = Harness.server();
        server.setVersion("2.2.0", "2.1.1");
        try {
            Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            upgradeDownloadAndInstall(login, server);
        } finally {
            server.setVersion("2.1.1", "2.1.1");
        }
    }

    @Test
    public void failedOrAbandonedDownloadOnLoginScreenStopsItsProgress() throws Exception {
        StubServer server = Harness.server();
        server.setVersion("2.2.0", "2.2.0"); // a forced update
        try {
            org.robolectric.android.controller.ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
            LoginActivity login = screen.get();
            ShadowDownloadManager.ShadowRequest request = upgrade(login);
            // Robolectric runs no download service, so the test marks the request failed and sends
            // the completion broadcast the system would send.
            request.setStatus(DownloadManager.STATUS_FAILED);
            login.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            // The progress dialog must be gone and the update offer shown again, with a failure
            // toast.
            Harness.waitUntil("the update offered again", 10, () -> dialog(login, "install_apk") == null
                    && ShadowDialog.getLatestDialog().isShowing()
                    && Harness.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("检查到新版本，是否更新"));
            assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
            // Advances the clock so any progress poll still posted runs now, while the screen is
            // alive.
            idleFor(2);

            // upgrade again and leave the screen while it downloads: no progress poll outlives it
            upgrade(login);
            // Tears the screen down mid-download. Idling afterwards runs anything still posted, so
            // a poll that touched the destroyed screen would fail here.
            screen.pause().stop().destroy();
            idleFor(2);
        } finally {
            server.setVersion("2.1.1", "2.1.1");
        }
    }

    @Test
    public void newerVersionOnMainScreenDownloadsAndInstalls() throws Exception {
        StubServer server = Harness.server();
        Harness.loginAsAgent();
        server.setVersion("2.1.1", "2.3.0");
        try {
            Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            upgradeDownloadAndInstall(main, server);
        } finally {
            server.setVersion("2.1.1", "2.1.1");
        }
    }

    @Test
    public void sameVersionOnMainScreenGoesOnToStartupAdvert() {
        Harness.server();
        String token = Harness.loginAsAgent();
        // Turns advertFlag from 0 to 1 in the stored user JSON. The parsed bean goes into the
        // memory cache, where the main screen reads the user.
        String user = prefs().getString("user_info", "").replace("\"advertFlag\":\"0\"", "\"advertFlag\":\"1\"");
        cn.droidlover.xdroidmvp.cache.MemoryCache.getInstance().put("user_info",
                com.quanonia.jyutil.JsonUtils.fromJson(user, com.elrevan.ib.model.bean.LoginResult.UserBean.class));
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent[] next = new Intent[1];
        Harness.waitUntil("the advert page", 10, () -> {
            // Moves the clock one second per check, so a start that is posted with a delay still
            // happens within the wait.
            idleFor(1);
            next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next[0] != null;
        });
        assertEquals(WebActivity.class.getName(), next[0].getComponent().getClassName());
        // The extras double as the failure message. The advert page must receive the login token
        // among them.
        assertTrue(String.valueOf(next[0].getExtras()), String.valueOf(next[0].getExtras()).contains(token));
        // No dialog may have been shown, so an equal version offers no update.
        assertNull(ShadowDialog.getLatestDialog());
    }

    // ---- helpers ----

    /** Opens the login screen, types account and password and taps login. */
    private static Activity loginOnScreen(String account, String password) {
        // Returns right after the tap, so callers must wait for any server reply themselves.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_account, account);
        type(login, R.id.edt_password, password);
        tap(login, R.id.btn_pwd_login);
        return login;
    }

    /** Waits for the captcha, types the mobile (unless prefilled) and its code, asks for an SMS code. */
    private static String requestSms(Activity screen, String mobile) {
        StubServer server = Harness.server();
        ImageView picture = screen.findViewById(R.id.img_pic_verify_code);
        Harness.waitUntil("the captcha", 10, () -> picture.getDrawable() != null);
        // The login screen names its phone field edt_phone_number; the other screens use
        // edt_input_phone_number.
        if (mobile != null) {
            type(screen, screen instanceof LoginActivity ? R.id.edt_phone_number : R.id.edt_input_phone_number, mobile);
        }
        // Read back from the field so a prefilled number is used too.
        String phone = text(screen, screen instanceof LoginActivity ? R.id.edt_phone_number : R.id.edt_input_phone_number);
        // Taken before the request, so the wait below needs a new code, not one left over from an
        // earlier test.
        String before = server.smsCode(phone);
        // Types the captcha the server currently expects, so this request is never refused for the
        // captcha.
        type(screen, R.id.edt_pic_verify_code, server.captchaCode());
        tap(screen, R.id.btn_get_verify_code);
        Harness.waitUntil("the SMS code", 10, () -> server.smsCode(phone) != null && !server.smsCode(phone).equals(before));
        // The countdown label ending in s shows the screen accepted the send.
        Harness.waitUntil("the countdown", 10, () -> text(screen, R.id.btn_get_verify_code).endsWith("s"));
        return server.smsCode(phone);
    }

    /** On the password screen: SMS code, the new password twice, save; the screen closes. */
    private static void savePassword(Activity screen, String code, String password) {
        type(screen, R.id.edt_input_verify_code, code);
        type(screen, R.id.edt_pwd_new, password);
        type(screen, R.id.edt_pwd_new1, password);
        // In reset and change modes the confirm button reads 保存, unlike sign-up.
        assertEquals("保存", text(screen, R.id.btn_register_confirm));
        tap(screen, R.id.btn_register_confirm);
        Harness.waitUntil("the password saved", 10, screen::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Taps "升级" in the version dialog, then plays the download service (Robolectric runs none):
     * fetches the queued URL into the queued file and reports progress, 50 then 100; taps install.
     */
    private static void upgradeDownloadAndInstall(Activity screen, StubServer server) throws Exception {
        Harness.waitUntil("the upgrade dialog", 10, () -> ShadowDialog.getLatestDialog() != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertTrue(Harness.texts(offer.getWindow().getDecorView()).contains("检查到新版本，是否更新"));
        tapText(offer.getWindow().getDecorView(), "升级");
        // Tapping upgrade must close the offer.
        assertFalse(offer.isShowing());

        DownloadManager manager = (DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager downloads = shadowOf(manager);
        // Exactly one download may be queued.
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = null;
        // The request id is not returned to the test, so it scans ids 0 to 9 and stops at the
        // first queued request.
        for (long id = 0; request == null && id < 10; id++) {
            if (downloads.getRequest(id) != null) {
                request = Shadow.extract(downloads.getRequest(id));
            }
        }
        assertEquals(server.baseUrl() + "/download/app.apk", request.getUri().toString());
        // Plays the download service: fetches the queued URL from the stub server and writes the
        // bytes to the queued destination, creating folders first.
        File apk = new File(request.getDestination().getPath());
        apk.getParentFile().mkdirs();
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            Files.write(apk.toPath(), in.readAllBytes());
        }
        Harness.waitUntil("the install dialog", 5, () -> dialog(screen, "install_apk") != null);
        View box = dialog(screen, "install_apk").getView();
        // Half the bytes must show as 50. For example, 40 bytes total with 20 so far gives 50,
        // once idling lets the progress poll read the request.
        request.setTotalSize(apk.length());
        request.setBytesSoFar(apk.length() / 2);
        idleFor(1);
        assertEquals(50, ((ProgressBar) box.findViewById(R.id.pbDownloadApk)).getProgress());
        request.setBytesSoFar(apk.length());
        idleFor(1);
        // At full size the install row must appear with its question.
        assertEquals(View.VISIBLE, box.findViewById(R.id.llInstall).getVisibility());
        assertEquals("是否安装应用？", text(box, R.id.tvDesc));
        tap(box, R.id.tvInstall);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent must point through the app's file provider at the downloaded file,
        // not at a file path.
        assertEquals("content://com.elrevan.ib.fileprovider/external_files/Download/app.apk", install.getData().toString());
        assertEquals("stand-in app package", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
    }

    /** Taps "升级" in the version dialog and returns the download it queued, once its progress dialog shows. */
    static ShadowDownloadManager.ShadowRequest upgrade(Activity screen) {
        // Requires the latest dialog to be showing, because after a failed download the old offer
        // dialog object may still exist.
        Harness.waitUntil("the upgrade dialog", 10, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "升级");
        Harness.waitUntil("the progress dialog", 5, () -> dialog(screen, "install_apk") != null);
        ShadowDownloadManager downloads = shadowOf((DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE));
        ShadowDownloadManager.ShadowRequest request = null;
        // Scans all ids 0 to 19 and keeps the last one found. After a second upgrade it therefore
        // returns the newer request, not the failed one.
        for (long id = 0; id < 20; id++) {
            if (downloads.getRequest(id) != null) {
                request = Shadow.extract(downloads.getRequest(id));
            }
        }
        return request;
    }

    /**
     * The net client is built once per JVM, so its LogInterceptor holds the App of the test that
     * first called the server; point it at this test's App, as in a real process there is one.
     */
    private static void logInterceptorSeesThisApp() throws Exception {
        // Takes the OkHttp client behind the app's Retrofit instance for the base URL.
        OkHttpClient client = (OkHttpClient) cn.droidlover.xdroidmvp.net.XApi.getInstance().getRetrofit(ApiServiceFactory.baseUrl, true).callFactory();
        Field app = LogInterceptor.class.getDeclaredField("app");
        app.setAccessible(true);
        for (Interceptor interceptor : client.interceptors()) {
            if (interceptor instanceof LogInterceptor) {
                // Rewrites the private field app of every LogInterceptor on that client to the
                // current test's App.
                app.set(interceptor, RuntimeEnvironment.getApplication());
            }
        }
    }

    private static DialogFragment dialog(Activity activity, String tag) {
        // Only works for FragmentActivity screens. Returns null when no fragment with that tag is
        // attached, which the waits rely on to see a dialog close.
        return (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static cn.droidlover.xdroidmvp.cache.SharedPref prefs() {
        return cn.droidlover.xdroidmvp.cache.SharedPref.getInstance(RuntimeEnvironment.getApplication());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void tap(Activity activity, int id) {
        tap(activity.getWindow().getDecorView(), id);
    }

    private static void tap(View root, int id) {
        View view = root.findViewById(id);
        // performClick returns false when no listener is set. A CompoundButton toggles anyway, so
        // that case passes. Idling the main looper then runs the work the click posted.
        assertTrue(view.performClick() || view instanceof CompoundButton);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void tapText(View view, String text) {
        // Walks the tree depth first and clicks every TextView whose text matches, not just the
        // first, idling after each click.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tapText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    private static void idleFor(int seconds) {
        // Advances the main looper's clock, running tasks posted with delays up to that many
        // seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
