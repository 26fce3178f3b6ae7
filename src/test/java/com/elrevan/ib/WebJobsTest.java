/*
 * Drives the in-app web screen, its JavaScript bridge objects, the share dialog, the photo-capture
 * screen and the file downloader under Robolectric. Most tests open a WebActivity through open(),
 * then act on it through its WebView shadow: the WebViewClient, the WebChromeClient, and the
 * bridge objects it registered under fixed names. Results are read back from shadows: the last URL
 * loaded or script evaluated, the next started intent, the latest dialog or toast, and the
 * requests queued in the DownloadManager shadow. Work that finishes later is awaited with
 * Harness.waitUntil and a time limit in seconds. Toasts, dialogs, started intents and granted
 * permissions live in shared shadow state, so each check reads the latest value right after the
 * step that should set it.
 */
package com.elrevan.ib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.rxbus.RxBus;
import com.elrevan.ib.common.jyweb.ActionActivity;
import com.elrevan.ib.common.jyweb.JYWebView;
import com.elrevan.ib.common.jyweb.jan.janinterface.CertificateInterface;
import com.elrevan.ib.common.jyweb.jan.janinterface.CourseInterface;
import com.elrevan.ib.common.jyweb.jan.janinterface.EBaoInterface;
import com.elrevan.ib.common.jyweb.jan.janinterface.JYTitleInterface;
import com.elrevan.ib.common.jyweb.jan.janinterface.LoginStateInterface;
import com.elrevan.ib.common.jyweb.jan.janinterface.ProductInterface;
import com.elrevan.ib.common.jyweb.jan.janinterface.ZNBGInterface;
import com.elrevan.ib.common.jyweb.jsbridge.JsInterfaceException;
import com.elrevan.ib.common.url.UrlConstants;
import com.elrevan.ib.common.widget.IdChooseDialog;
import com.elrevan.ib.common.widget.ShareDialog;
import com.elrevan.ib.model.event.GetUserInfoEvent;
import com.elrevan.ib.model.event.RefreshCourseListEvent;
import com.elrevan.ib.order.activity.InsuranceDetailActivity;
import com.elrevan.ib.user.activity.LoginActivity;
import com.elrevan.ib.user.activity.WebActivity;
import com.quanonia.idcardcamera.camera.CameraActivity;
import com.quanonia.jyui.view.JYTitleBar;
import com.quanonia.jyutil.DownloadListener;
import com.quanonia.jyutil.FileDownloader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

/** Issue 11: the web screen, its JavaScript bridges, sharing, photo capture and file download. */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {

    /**
     * JUnit runs this after every test, whether it passed or failed, and hands over to
     * Harness.awaitCalls.
     */
    @After
    public void awaitCalls() {
        Harness.awaitCalls();
    }

    /**
     * Every screen in these tests opens this page. A second screen appends "/2" so the two screens
     * can be told apart.
     */
    private static final String PAGE = "http://127.0.0.1:1/h5/page";

    // ---- 1. WebActivity ----

    @Test
    public void startLoadsAddressWithTitleAndColour() {
        // With only an address and a title, the screen shows its title bar carrying that title and
        // paints the page background in colorPrimary.
        WebActivity web = open(PAGE, "保险详情");
        assertEquals(PAGE, shadowOf(webView(web)).getLastLoadedUrl());
        JYTitleBar bar = web.findViewById(R.id.jyTitleBar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertTrue(Harness.texts(bar).contains("保险详情"));
        assertEquals(web.getResources().getColor(R.color.colorPrimary),
                ((ColorDrawable) web.findViewById(R.id.rl_page_bg).getBackground()).getColor());

        // This host activity exists only to call start() from. The screen that start() sends is
        // then launched from the intent it fired.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // With the six-argument form taking false, true and "#FF0000", the title bar ends up GONE.
        // The colour string is parsed with full alpha, giving 0xFFFF0000.
        WebActivity.start(from, PAGE, "活动", false, true, "#FF0000");
        WebActivity bare = (WebActivity) Harness.launch(Harness.nextStarted(5));
        assertEquals(View.GONE, bare.findViewById(R.id.jyTitleBar).getVisibility());
        assertEquals(0xFFFF0000, ((ColorDrawable) bare.findViewById(R.id.rl_page_bg).getBackground()).getColor());
    }

    @Test
    public void appLinksGoToSystemAndPaymentReturnCloses() {
        WebActivity web = open(PAGE, "支付");
        WebView view = webView(web);
        android.webkit.WebViewClient client = shadowOf(view).getWebViewClient();
        // Each of these schemes, and a link to an .apk file, must be handed to the system as
        // ACTION_VIEW with the same data string. The client returns true so the WebView does not
        // load the link itself.
        for (String link : new String[]{"weixin://wap/pay?x=1", "alipays://platformapi/startapp", "tel:4008000000",
                "http://127.0.0.1:1/app/new.apk"}) {
            assertTrue(client.shouldOverrideUrlLoading(view, request(link)));
            Intent sent = Harness.nextStarted(5);
            assertEquals(Intent.ACTION_VIEW, sent.getAction());
            assertEquals(link, sent.getDataString());
        }
        // The checks stay independent because none of the hand-offs above may close the screen.
        assertFalse(web.isFinishing());
        // A payment-return path is also overridden, but it finishes the screen instead of starting
        // anything.
        assertTrue(client.shouldOverrideUrlLoading(view, request("http://127.0.0.1:1/pay/return/wechat?order=1")));
        assertTrue(web.isFinishing());
    }

    @Test
    public void backGoesBackInPageHistoryOnlyWhenAllowed() {
        WebActivity web = open(PAGE, "页面");
        // Page history must exist, or back would have nothing to return to and the screen would
        // close.
        shadowOf(webView(web)).setCanGoBack(true);
        // On the default-started screen, the back key steps back in page history once and leaves
        // the screen open.
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(webView(web)).getGoBackInvocations());
        assertFalse(web.isFinishing());

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The four-argument start with false turns history off. The title bar's back arrow then
        // finishes the screen with zero goBack calls, even though history exists.
        WebActivity.start(from, PAGE, "页面", false);
        WebActivity noHistory = (WebActivity) Harness.launch(Harness.nextStarted(5));
        shadowOf(webView(noHistory)).setCanGoBack(true);
        ((JYTitleBar) noHistory.findViewById(R.id.jyTitleBar)).getIvBack().performClick();
        assertEquals(0, shadowOf(webView(noHistory)).getGoBackInvocations());
        assertTrue(noHistory.isFinishing());
    }

    @Test
    public void fileInputOffersCameraOrGalleryAndReturnsPickedFile() {
        WebActivity web = open(PAGE, "上传");
        // Permissions are granted up front, so the chooser goes straight to the choice dialog
        // instead of asking first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A one-slot array holds the answer because the lambda can only capture an effectively
        // final local.
        Uri[][] answer = new Uri[1][];
        ValueCallback<Uri[]> callback = value -> answer[0] = value;
        WebChromeClient chrome = shadowOf(webView(web)).getWebChromeClient();
        // An image accept type opens the camera-or-gallery dialog, and the method returns true to
        // keep the callback.
        assertTrue(chrome.onShowFileChooser(webView(web), callback, accept("image/*")));
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser instanceof IdChooseDialog);
        chooser.findViewById(R.id.picture).performClick();
        Harness.waitUntil("the gallery", 5, () -> true);
        // The gallery is started for a result from the screen itself, as a chooser whose
        // EXTRA_INTENT is a GET_CONTENT intent.
        Intent pick = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) pick.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // RESULT_OK with a data Uri must reach the page's callback as a one-element array holding
        // exactly that Uri.
        shadowOf(web).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(1, answer[0].length);
        assertEquals(picked, answer[0][0]);
    }

    @Test
    public void videoInputCapturesIntoVideoStoreAndReturnsIt() {
        WebActivity web = open(PAGE, "上传");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The package manager is taught that an app can take video. Without a resolver for
        // ACTION_VIDEO_CAPTURE, no capture app would be found. The package and class names are
        // example values.
        Intent capture = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        ResolveInfo camcorder = new ResolveInfo();
        camcorder.activityInfo = new android.content.pm.ActivityInfo();
        camcorder.activityInfo.packageName = "com.example.camera";
        camcorder.activityInfo.name = "com.example.camera.Capture";
        shadowOf(web.getPackageManager()).addResolveInfoForIntent(capture, camcorder);
        Uri[][] answer = new Uri[1][];
        WebChromeClient chrome = shadowOf(webView(web)).getWebChromeClient();
        // A video accept type skips the dialog and goes straight to the camera.
        chrome.onShowFileChooser(webView(web), value -> answer[0] = value, accept("video/*"));
        Harness.waitUntil("the camera", 5, () -> true);
        Intent camera = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(camera.toString(), MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
        // The screen supplies EXTRA_OUTPUT itself, and the path must contain a "video" segment,
        // which places it in the video store.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertTrue(String.valueOf(output), output.getPathSegments().contains("video"));
        // The result intent is empty on purpose. The screen must answer with the output Uri it
        // created, not with data from the result.
        shadowOf(web).receiveResult(camera, Activity.RESULT_OK, new Intent());
        assertEquals(output, answer[0][0]);
    }

    @Test
    public void fileInputDeniedOrNotMediaIsAnsweredWithNothing() {
        WebActivity web = open(PAGE, "上传");
        WebChromeClient chrome = shadowOf(webView(web)).getWebChromeClient();
        int[] answers = new int[1];
        // Every answer in this test must be null, and the counter proves the callback ran each
        // time rather than being dropped.
        ValueCallback<Uri[]> callback = value -> {
            assertEquals(null, value);
            answers[0]++;
        };
        // A non-media type is answered at once, without a dialog or a permission request: count 1.
        assertTrue(chrome.onShowFileChooser(webView(web), callback, accept("application/pdf")));
        assertEquals(1, answers[0]);
        // No permissions are granted in this test, so the video path asks for them, and the denial
        // answers null: count 2.
        chrome.onShowFileChooser(webView(web), callback, accept("video/*"));
        deny(web);
        assertEquals(2, answers[0]);
        // Both dialog options, camera and gallery, also ask for permissions. Each denial adds one
        // answer, for a total of 4.
        for (int option : new int[]{R.id.photo, R.id.picture}) {
            chrome.onShowFileChooser(webView(web), callback, accept("image/*"));
            ShadowDialog.getLatestDialog().findViewById(option).performClick();
            deny(web);
        }
        assertEquals(4, answers[0]);
    }

    @Test
    public void scriptArgumentWithQuotesAndLineBreakReachesPageAsText() {
        WebActivity web = open(PAGE, "页面");
        ((JYWebView) webView(web)).getJsAccessEntraceImpl().invoke("showNote", "他说\"好\"\n见 C:\\temp");
        // Traced through, "好" becomes \"好\", the line break becomes the two characters backslash
        // and n, and C:\temp becomes C:\\temp. The whole argument is then wrapped in double quotes
        // inside the javascript: call.
        assertEquals("javascript:showNote(\"他说\\\"好\\\"\\n见 C:\\\\temp\")",
                shadowOf(webView(web)).getLastEvaluatedJavascript());
    }

    @Test
    public void pageOpenedOverAnotherLeavesScriptCallsOnItsOwnView() {
        // With two screens stacked, a bridge call from the first must change the first screen's
        // title bar and web view. The second must have evaluated nothing, so its last script stays
        // null.
        WebActivity first = open(PAGE, "模拟考试");
        WebActivity second = open(PAGE + "/2", "课程详情");
        JYTitleBar bar = first.findViewById(R.id.jyTitleBar);
        ((CertificateInterface) bridge(first, "dongruijsBridge")).toClientSaveFlag(true);
        Harness.waitUntil("the save button", 5, () -> bar.getTvRight().getVisibility() == View.VISIBLE);
        bar.getTvRight().performClick();
        assertEquals("javascript:getClientDraf()", shadowOf(webView(first)).getLastEvaluatedJavascript());
        assertEquals(null, shadowOf(webView(second)).getLastEvaluatedJavascript());
    }

    // ---- 2. bridges ----

    @Test
    public void injectorRefusesObjectWithoutJavascriptInterface() {
        WebActivity web = open(PAGE, "页面");
        // Every bridge name the pages use must be registered on the web view when the screen
        // opens.
        for (String name : new String[]{"ZNBGInterface", "dongruijsBridge", "__EBAO_JSSDK", "ProductInterface",
                "JYTitleInterface", "CourseInterface", "LoginStateInterface"}) {
            assertNotNull(name, shadowOf(webView(web)).getJavascriptInterface(name));
        }
        try {
            ((JYWebView) webView(web)).getJsInterfaceHolderImpl().addInterface("plain", new Object());
            fail("an object with no @JavascriptInterface method was accepted");
        } catch (JsInterfaceException expected) {
            assertEquals(null, shadowOf(webView(web)).getJavascriptInterface("plain"));
        }
    }

    @Test
    public void znbgShareOpensShareDialogWithPageData() throws Exception {
        WebActivity web = open(PAGE, "页面");
        ZNBGInterface znbg = bridge(web, "ZNBGInterface");
        // The JSON keys map onto dialog fields as follows: title to shareTitle, description to
        // shareDescription, url to url, logoUrl to thumbUrl. The fields are read back by
        // reflection.
        znbg.share("{\"title\":\"好保险\",\"description\":\"保障全面\",\"url\":\"http://127.0.0.1:1/p/1\",\"logoUrl\":\"http://127.0.0.1:1/l.png\"}");
        ShareDialog dialog = latestShareDialog();
        assertEquals("http://127.0.0.1:1/p/1", field(dialog, "url"));
        assertEquals("好保险", field(dialog, "shareTitle"));
        assertEquals("保障全面", field(dialog, "shareDescription"));
        assertEquals("http://127.0.0.1:1/l.png", field(dialog, "thumbUrl"));
    }

    @Test
    public void znbgShareByTypeSavesImageOrSharesToWechat() {
        WebActivity web = open(PAGE, "页面");
        // Write permission lets the picture be stored in shared external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ZNBGInterface znbg = bridge(web, "ZNBGInterface");
        // The image is served by the harness's local server, so the save path makes a real
        // download.
        String image = Harness.server().baseUrl() + "/apis/um/captcha/captcha.png";
        File dir = new File(Environment.getExternalStorageDirectory(), "exampleapp");
        // Files are counted before the call because earlier tests may have saved into the same
        // folder. A missing folder counts as 0.
        int before = dir.exists() ? dir.list().length : 0;
        // Type "3" saves the image and confirms with a toast. The folder then holds exactly one
        // more file.
        znbg.shareByType("{\"type\":\"3\",\"image\":\"" + image + "\"}");
        Harness.waitUntil("the picture saved", 10, () -> "图片已保存至相册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, dir.list().length);
        assertTrue(dir.listFiles()[0].length() > 0);

        // Type "1" takes the same image down the messaging-app share path. That app is not
        // installed under Robolectric, so the expected outcome is its "not installed" toast.
        znbg.shareByType("{\"type\":\"1\",\"image\":\"" + image + "\"}");
        Harness.waitUntil("the WeChat answer", 10, () -> "您还没有安装微信".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void guestPageShareByTypeSavesImage() {
        Harness.server();
        Harness.loginAsAgent();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Starting the main screen with position 2 must bring up the fragment tagged
        // GuestFragment, which hosts its own web view and bridges.
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("position", 2)).setup().get();
        // The fragment and its view are created after setup returns, so the test waits for both
        // before looking up the web view.
        Harness.waitUntil("the guest page", 5, () -> main.getSupportFragmentManager().findFragmentByTag("GuestFragment") != null
                && main.getSupportFragmentManager().findFragmentByTag("GuestFragment").getView() != null);
        WebView guestWeb = main.getSupportFragmentManager().findFragmentByTag("GuestFragment").getView().findViewById(R.id.jyWebView);
        ZNBGInterface znbg = (ZNBGInterface) shadowOf(guestWeb).getJavascriptInterface("ZNBGInterface");
        // Toasts are cleared first, so an older toast with the same text cannot satisfy the wait
        // below.
        ShadowToast.reset();
        znbg.shareByType("{\"type\":\"3\",\"image\":\"" + Harness.server().baseUrl() + "/apis/um/captcha/captcha.png\"}");
        Harness.waitUntil("the picture saved", 10, () -> "图片已保存至相册".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void certificateUploadTakesIdPhotoAndHandsItToPage() {
        WebActivity web = open(PAGE, "资料");
        CertificateInterface cert = bridge(web, "dongruijsBridge");
        // "front" opens the choice dialog with the front-side instructions. Choosing the camera
        // starts ActionActivity, which asks for the camera with request code 1. In the later test,
        // "back" uses request code 2.
        cert.uploadClientImage("front");
        Harness.waitUntil("the dialog", 5, () -> ShadowDialog.getLatestDialog() instanceof IdChooseDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Harness.texts(dialog.getWindow().getDecorView()).contains("身份证正面拍摄说明"));
        dialog.findViewById(R.id.photo).performClick();
        Intent action = Harness.nextStarted(5);
        assertEquals(ActionActivity.class.getName(), action.getComponent().getClassName());

        ActionActivity capture = (ActionActivity) Harness.launch(action);
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(capture).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        Intent camera = started.intent;
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // Result code 17 carrying image_path closes ActionActivity. The path is then passed to
        // getClientImage on the web view that made the request.
        shadowOf(capture).receiveResult(camera, 17, new Intent().putExtra("image_path", "/sdcard/front.jpg"));
        assertTrue(capture.isFinishing());
        assertEquals("javascript:getClientImage(\"/sdcard/front.jpg\")", shadowOf(webView(web)).getLastEvaluatedJavascript());
    }

    @Test
    public void certificateSaveFlagShowsSaveButtonCallingDraft() {
        WebActivity web = open(PAGE, "模拟考试");
        CertificateInterface cert = bridge(web, "dongruijsBridge");
        JYTitleBar bar = web.findViewById(R.id.jyTitleBar);
        // The right-hand save button starts out INVISIBLE and appears only after the page sets the
        // flag.
        assertEquals(View.INVISIBLE, bar.getTvRight().getVisibility());
        cert.toClientSaveFlag(true);
        Harness.waitUntil("the save button", 5, () -> bar.getTvRight().getVisibility() == View.VISIBLE);
        bar.getTvRight().performClick();
        assertEquals("javascript:getClientDraf()", shadowOf(webView(web)).getLastEvaluatedJavascript());
    }

    @Test
    public void certificateSignFlagRefreshesUserAndCloses() {
        WebActivity web = open(PAGE, "资料");
        boolean[] refreshed = new boolean[1];
        // The screen is the subscriber key here. A sign flag of true must post GetUserInfoEvent,
        // show the completion toast and finish the screen.
        cn.droidlover.xdroidmvp.event.BusProvider.getBus().subscribe(web, new RxBus.Callback<GetUserInfoEvent>() {
            @Override
            public void onEvent(GetUserInfoEvent e) {
                refreshed[0] = true;
            }
        });
        ((CertificateInterface) bridge(web, "dongruijsBridge")).toClientSignFlag(true);
        Harness.waitUntil("the screen to close", 5, web::isFinishing);
        assertTrue(refreshed[0]);
        assertTrue(ShadowToast.showedToast("已完成资料填写及签名，请等待公司审核"));
    }

    @Test
    public void certificateDownloadFileEnqueuesThenOpensPdf() throws Exception {
        WebActivity web = open(PAGE, "资料");
        CertificateInterface cert = bridge(web, "dongruijsBridge");
        // The request must download the same URL into the app's external Downloads folder. The
        // file name is taken from the last path segment.
        String url = Harness.server().baseUrl() + "/files/contract/agent-contract.pdf";
        cert.toDownloadFile(url);
        Harness.waitUntil("the download", 5, () -> lastDownload() != null && url.equals(shadowOf(lastDownload()).getUri().toString()));
        DownloadManager.Request request = lastDownload();
        assertEquals(url, shadowOf(request).getUri().toString());
        File target = new File(web.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "agent-contract.pdf");
        assertEquals(Uri.fromFile(target), shadowOf(request).getDestination());

        // The system's download service writes the file and reports the end; its shadow only holds
        // the request, so both are done here as the service would.
        try (FileOutputStream out = new FileOutputStream(target)) {
            out.write("%PDF-1.4".getBytes());
        }
        // The success status is set before the broadcast, because the screen reads the status when
        // the completion broadcast arrives.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        web.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // The finished PDF is opened with ACTION_VIEW through the app's FileProvider as a content
        // Uri with the PDF type, not as a file Uri.
        Intent open = Harness.nextStarted(5);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        assertTrue(open.getDataString().startsWith("content://com.elrevan.ib.fileprovider/"));
        // The file is removed so a later run cannot find a stale download already in place.
        target.delete();
    }

    @Test
    public void ebaoBackActionClosesAndShareOpensDialog() throws Exception {
        WebActivity web = open(PAGE, "易保");
        EBaoInterface ebao = bridge(web, "__EBAO_JSSDK");
        // A "share" action of type "web" fills the share dialog: title goes to shareTitle and
        // targetUrl goes to url. The empty media fields are simply carried along.
        ebao.callNative("{\"action\":\"share\",\"type\":\"web\",\"title\":\"车险\",\"desc\":\"省心\",\"targetUrl\":\"http://127.0.0.1:1/c\","
                + "\"thumbUrl\":\"\",\"imageUrl\":\"\",\"musicUrl\":\"\",\"videoUrl\":\"\"}");
        ShareDialog dialog = latestShareDialog();
        assertEquals("车险", field(dialog, "shareTitle"));
        assertEquals("http://127.0.0.1:1/c", field(dialog, "url"));
        // The "backAction" action closes the screen.
        ebao.callNative("{\"action\":\"backAction\"}");
        Harness.waitUntil("the screen to close", 5, web::isFinishing);
    }

    @Test
    public void productShareGetsShareKeyFromServer() throws Exception {
        // The test logs in before opening the page, and the shared URL must then carry a share key
        // from the server.
        Harness.loginAsAgent();
        WebActivity web = open(PAGE, "产品");
        ProductInterface product = bridge(web, "ProductInterface");
        product.toShare("{\"title\":\"意外险\",\"url\":\"x\",\"id\":\"42\",\"description\":\"一年保障\"}");
        ShareDialog dialog = latestShareDialog();
        String url = (String) field(dialog, "url");
        // The page's own "url" value "x" is ignored. The link is rebuilt from productDetailUrl
        // with id 42, followed by "&sharekey=".
        assertTrue(url, url.startsWith(String.format(UrlConstants.productDetailUrl, "42") + "&sharekey="));
        // Being longer than that prefix proves the key itself is not empty.
        assertTrue(url, url.length() > (String.format(UrlConstants.productDetailUrl, "42") + "&sharekey=").length());
        assertEquals("意外险", field(dialog, "shareTitle"));
    }

    @Test
    public void productCreateOrderOpensOrderReadyToPay() {
        WebActivity web = open(PAGE, "产品");
        ((ProductInterface) bridge(web, "ProductInterface")).createOrder("{\"orderId\":\"9001\"}");
        Intent next = Harness.nextStarted(5);
        assertEquals(InsuranceDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9001", next.getStringExtra("order_id"));
        assertEquals("去支付", next.getStringExtra("order_state"));
    }

    @Test
    public void titleBridgeAddsButtonsShowsCloseAndGoesHome() {
        WebActivity web = open(PAGE, "页面");
        JYTitleInterface title = bridge(web, "JYTitleInterface");
        JYTitleBar bar = web.findViewById(R.id.jyTitleBar);
        // Of the two buttons sent, only the one with visible true is added, so the container ends
        // up with exactly one child.
        title.addButtonListener("[{\"visible\":true,\"labelName\":\"筛选\",\"action\":{\"method\":\"onFilter\",\"params\":\"all\"}},"
                + "{\"visible\":false,\"labelName\":\"隐藏\",\"action\":{\"method\":\"x\",\"params\":\"\"}}]");
        LinearLayout buttons = bar.getLl_title_btn_container();
        Harness.waitUntil("the buttons", 5, () -> buttons.getChildCount() > 0);
        assertEquals(1, buttons.getChildCount());
        assertEquals("筛选", ((TextView) buttons.getChildAt(0)).getText().toString());
        View decor = web.getWindow().getDecorView();
        // Robolectric does not lay views out on its own. The window is measured and laid out at
        // 1080 by 1920 so that positions and widths are real. The button must then sit past x =
        // 540, the right half, with a non-zero width.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        int[] at = new int[2];
        buttons.getChildAt(0).getLocationInWindow(at);
        assertTrue("button at x=" + at[0], at[0] > 540 && buttons.getChildAt(0).getWidth() > 0);
        // Clicking the button calls the method named in its action, with its params wrapped as a
        // quoted string.
        buttons.getChildAt(0).performClick();
        assertEquals("javascript:onFilter(\"all\")", shadowOf(webView(web)).getLastEvaluatedJavascript());

        // With page history present, openPage shows a left-hand close label.
        shadowOf(webView(web)).setCanGoBack(true);
        title.openPage();
        Harness.waitUntil("the close button", 5, () -> bar.getTvLeft().getVisibility() == View.VISIBLE);
        assertEquals("关闭", bar.getTvLeft().getText().toString());
        // backHomePage closes the screen.
        title.backHomePage();
        Harness.waitUntil("the screen to close", 5, web::isFinishing);
    }

    @Test
    public void courseBridgeRefreshesListAndOpensCourse() {
        // The token returned by the login goes into the course detail URL, formatted together with
        // the course id 77.
        String token = Harness.loginAsAgent();
        WebActivity web = open(PAGE, "课程");
        CourseInterface course = bridge(web, "CourseInterface");
        course.loadCourseDetail("77");
        Intent next = Harness.nextStarted(5);
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.format(UrlConstants.courseDetailUrl, "77", token), next.getStringExtra("url"));
        assertEquals("课程详情", next.getStringExtra("desc"));

        boolean[] refreshed = new boolean[1];
        cn.droidlover.xdroidmvp.event.BusProvider.getBus().subscribe(web, new RxBus.Callback<RefreshCourseListEvent>() {
            @Override
            public void onEvent(RefreshCourseListEvent e) {
                refreshed[0] = true;
            }
        });
        // refreshCourseList must post RefreshCourseListEvent and close the screen.
        course.refreshCourseList();
        Harness.waitUntil("the screen to close", 5, web::isFinishing);
        assertTrue(refreshed[0]);
    }

    @Test
    public void unLoginClearsTokenAndOpensLoginAsNewTask() {
        Harness.loginAsAgent();
        WebActivity web = open(PAGE, "页面");
        ((LoginStateInterface) bridge(web, "LoginStateInterface")).unLogin();
        Intent next = Harness.nextStarted(5);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The default "x" tells the two outcomes apart: a removed key would return "x", so only a
        // token stored as "" passes.
        assertEquals("", cn.droidlover.xdroidmvp.cache.SharedPref.getInstance(web).getString("login_token", "x"));
        assertEquals("您当前账号已在其它设备登录", ShadowToast.getTextOfLatestToast());
    }

    // ---- 3. ShareDialog ----

    @Test
    public void shareDialogWithoutWechatSaysSoAndCancelCloses() {
        WebActivity web = open(PAGE, "页面");
        // The dialog is built directly, with an empty thumbnail URL.
        ShareDialog dialog = new ShareDialog.ShareBuilder(web).create();
        dialog.setShareDataWithThumb("http://127.0.0.1:1/p", "标题", "描述", "");
        dialog.show();
        // The messaging app is not installed, so its option toasts and dismisses the dialog
        // instead of sharing.
        dialog.findViewById(R.id.img_wechat_friend).performClick();
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        dialog.show();
        // The dialog is shown again so that cancel is tested on its own and must dismiss it too.
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    // ---- 4. ActionActivity ----

    @Test
    public void idCardCameraBackHandsPathBack() {
        WebActivity web = open(PAGE, "资料");
        ((CertificateInterface) bridge(web, "dongruijsBridge")).uploadClientImage("back");
        Harness.waitUntil("the dialog", 5, () -> ShadowDialog.getLatestDialog() instanceof IdChooseDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.photo).performClick();
        ActionActivity capture = (ActionActivity) Harness.launch(Harness.nextStarted(5));
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(capture).getNextStartedActivityForResult();
        // The "back" side asks for the camera with request code 2, where "front" used 1.
        assertEquals(2, started.requestCode);
        Intent camera = started.intent;
        shadowOf(capture).receiveResult(camera, 17, new Intent().putExtra("image_path", "/sdcard/back.jpg"));
        assertEquals("javascript:getClientImage(\"/sdcard/back.jpg\")", shadowOf(webView(web)).getLastEvaluatedJavascript());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void galleryPickHandsCompressedPictureBack() throws Exception {
        WebActivity web = open(PAGE, "资料");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((CertificateInterface) bridge(web, "dongruijsBridge")).uploadClientImage("certificate");
        Harness.waitUntil("the dialog", 5, () -> ShadowDialog.getLatestDialog() instanceof IdChooseDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.picture).performClick();
        ActionActivity capture = (ActionActivity) Harness.launch(Harness.nextStarted(5));
        Intent pick = shadowOf(capture).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picture is written to the cache folder, which needs no storage permission.
        File picture = new File(web.getCacheDir(), "gallery.png");
        Bitmap noise = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
        // The pixels are random noise from the fixed seed 1, with every alpha forced opaque by OR
        // with 0xFF000000. Noise hardly compresses, so the 800 by 800 PNG exceeds 256 KiB (262144
        // bytes), and the screen is forced to shrink it.
        int[] pixels = new java.util.Random(1).ints(800 * 800).map(c -> c | 0xFF000000).toArray();
        noise.setPixels(pixels, 0, 800, 0, 0, 800, 800);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            noise.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(picture.length() > 256 * 1024);
        shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        String js = shadowOf(webView(web)).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("javascript:getClientImage(\"" + web.getCacheDir().getPath()));
        // The path is cut out of the script. The substring drops the getClientImage prefix and the
        // two trailing characters, the closing quote and bracket.
        File handed = new File(js.substring("javascript:getClientImage(\"".length(), js.length() - 2));
        // The picture handed to the page must be non-empty, at most 262144 bytes, and still decode
        // as an image.
        assertTrue(handed.length() + " bytes", handed.length() > 0 && handed.length() <= 256 * 1024);
        try (java.io.InputStream in = new java.io.FileInputStream(handed)) {
            assertNotNull(BitmapFactory.decodeStream(in));
        }
    }

    // ---- 5. FileDownloader ----

    @Test
    public void downloaderEnqueuesIntoDownloadFolderAndReportsProgressAndPath() {
        Harness.server();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // An earlier download is queued and marked finished first, so the shadow already holds a
        // request. lastDownload must then step past it to find the new one.
        new FileDownloader(host, Harness.server().baseUrl() + "/files/contract/other.pdf").start();
        DownloadManager.Request other = lastDownload();
        shadowOf(other).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        shadowOf(other).setTotalSize(100);
        shadowOf(other).setBytesSoFar(100);

        // The query "?v=2" must not reach the file name: the target below is just agent-2.0.apk.
        String url = Harness.server().baseUrl() + "/files/app/agent-2.0.apk?v=2";
        String[] done = new String[1];
        FileDownloader downloader = new FileDownloader(host, url).setListener(new DownloadListener() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onSuccess(String path) {
                done[0] = path;
            }

            @Override
            public void onFailed(Throwable e) {
            }
        });
        downloader.start();
        File target = new File(host.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "agent-2.0.apk");
        DownloadManager.Request request = lastDownload();
        assertEquals(url, shadowOf(request).getUri().toString());
        assertEquals(Uri.fromFile(target), shadowOf(request).getDestination());
        // The system's download service moves the bytes; under Robolectric its shadow only holds
        // the request, so its progress and end are set here as the service would report them.
        shadowOf(request).setStatus(DownloadManager.STATUS_RUNNING);
        shadowOf(request).setTotalSize(2048);
        shadowOf(request).setBytesSoFar(512);
        // Progress is bytes so far over total, as a percentage: 512 of 2048 gives 25.
        assertEquals(25, downloader.getProgress());
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        shadowOf(request).setBytesSoFar(2048);
        // After the completion broadcast, the listener's onSuccess receives the target's absolute
        // path.
        host.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        Harness.waitUntil("the download to end", 5, () -> done[0] != null);
        assertEquals(target.getAbsolutePath(), done[0]);
    }

    // ---- helpers ----

    private static WebActivity open(String url, String desc) {
        // The server is started before the page opens. Intents started earlier are cleared, so
        // nextStarted returns this screen's intent and not a leftover one.
        Harness.server();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        WebActivity.start(from, url, desc);
        return (WebActivity) Harness.launch(Harness.nextStarted(5));
    }

    /** Answers the permission request the screen made last with a denial of each permission. */
    private static void deny(Activity web) {
        // The request read is the last one the screen made. Its code and permission names are sent
        // back unchanged, with PERMISSION_DENIED for each, by calling the screen's result method
        // directly.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(web).getLastRequestedPermission();
        int[] denied = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(denied, android.content.pm.PackageManager.PERMISSION_DENIED);
        web.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
    }

    private static WebView webView(Activity web) {
        // The web view is looked up by id on each call, so it always reflects the activity that
        // was passed in.
        return web.findViewById(R.id.webView);
    }

    @SuppressWarnings("unchecked")
    private static <T> T bridge(Activity web, String name) {
        // The cast is unchecked, so the caller's target type picks T. A wrong type fails at the
        // caller's assignment with ClassCastException, and an unknown name gives null.
        return (T) shadowOf(webView(web)).getJavascriptInterface(name);
    }

    private static ShareDialog latestShareDialog() {
        // The wait requires the latest dialog to be a ShareDialog and also to be showing, allowing
        // up to 10 seconds for data fetched before it appears.
        Harness.waitUntil("the share dialog", 10, () -> ShadowDialog.getLatestDialog() instanceof ShareDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (ShareDialog) ShadowDialog.getLatestDialog();
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField finds only fields declared in the object's own class, not inherited
        // ones. A missing name throws NoSuchFieldException and fails the test.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static ShadowDownloadManager downloads() {
        // This is the shadow of the application's DownloadManager. Every screen queues its
        // downloads there, so one lookup sees them all.
        return shadowOf((DownloadManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.DOWNLOAD_SERVICE));
    }

    private static android.webkit.WebResourceRequest request(String url) {
        // The request describes a main-frame GET made with a user gesture, with no redirect and no
        // headers, which is enough for shouldOverrideUrlLoading.
        return new android.webkit.WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return true;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public java.util.Map<String, String> getRequestHeaders() {
                return java.util.Collections.emptyMap();
            }
        };
    }

    /** The request enqueued last (the shadow keeps requests by rising id, from 0). */
    private static DownloadManager.Request lastDownload() {
        // The search starts at one below the count and steps forward while a higher id exists. For
        // example, with ids 0 and 1 queued, the count is 2, so the search starts at 1. Id 2 is
        // empty, so id 1 is returned. Math.max keeps an empty shadow at id 0.
        long id = Math.max(0, downloads().getRequestCount() - 1);
        while (downloads().getRequest(id + 1) != null) {
            id++;
        }
        return downloads().getRequest(id);
    }

    private static WebChromeClient.FileChooserParams accept(String type) {
        // These parameters ask for a single file in open mode, with exactly one accept type,
        // capture off, and no title, file name hint or intent.
        return new WebChromeClient.FileChooserParams() {
            @Override
            public int getMode() {
                return MODE_OPEN;
            }

            @Override
            public String[] getAcceptTypes() {
                return new String[]{type};
            }

            @Override
            public boolean isCaptureEnabled() {
                return false;
            }

            @Override
            public CharSequence getTitle() {
                return null;
            }

            @Override
            public String getFilenameHint() {
                return null;
            }

            @Override
            public Intent createIntent() {
                return null;
            }
        };
    }
}
