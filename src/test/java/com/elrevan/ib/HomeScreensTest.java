/*
 * Robolectric tests that drive the screens reached from the home tab against the HTTP server that
 * Harness.server() runs, and check views, started intents, toasts, dialogs and clipboard text.
 * Each test logs in through Harness (or loginAs), builds an activity, then polls with
 * Harness.waitUntil until the asynchronous loads have landed before it asserts. Some tests seed
 * the server's live JSON arrays in place, and their finally blocks take the added entries out
 * again so later tests see the seeded data. The helpers at the end walk view trees, read adapters
 * and private fields by reflection, and idle the main looper so posted work runs. The h4000dp
 * qualifier gives every test a very tall screen, so long lists lay out many rows at once.
 */
package com.elrevan.ib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elrevan.ib.common.api.ApiServiceFactory;
import com.elrevan.ib.common.widget.ShareDialog;
import com.elrevan.ib.common.widget.XRecyclerContentLayout;
import com.elrevan.ib.home.activity.AddPersonActivity;
import com.elrevan.ib.home.dialog.InstallApkDialog;
import com.elrevan.ib.home.dialog.InviteRulerDialog;
import com.elrevan.ib.home.dialog.RecommenderDialog;
import com.elrevan.ib.home.fragment.CallPhoneDialogFragment;
import com.elrevan.ib.home.fragment.CallUsDialogFragment;
import com.elrevan.ib.home.fragment.FunctionDialogFragment;
import com.elrevan.ib.common.url.UrlConstants;
import com.elrevan.ib.guest.fragment.GuestFragment;
import com.elrevan.ib.home.activity.ClaimsGuideActivity;
import com.elrevan.ib.home.activity.ClaimsInformationActivity;
import com.elrevan.ib.home.activity.CollectionActivity;
import com.elrevan.ib.home.activity.InsuranceCompanyActivity;
import com.elrevan.ib.home.activity.TipsActivity;
import com.elrevan.ib.user.activity.MineKPIActivity;
import com.elrevan.ib.home.activity.LearnSearchActivity;
import com.elrevan.ib.home.activity.LearningActivity;
import com.elrevan.ib.home.fragment.ExamFragment;
import com.elrevan.ib.home.fragment.CollectionProductFragment;
import com.elrevan.ib.home.fragment.NewsFragment;
import com.elrevan.ib.model.bean.ArticleBean;
import com.elrevan.ib.model.bean.LoginResult;
import com.elrevan.ib.model.bean.product.ProductBean;
import com.elrevan.ib.user.activity.WebActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quanonia.jyutil.JsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeMenuView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Issue 8, jobs 8-14: the screens the home tab opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class HomeScreensTest {

    @After
    public void awaitCalls() {
        Harness.awaitCalls();
    }

    /** Job 8: with advertFlag and lrzzFlag "1", the advert page opens after the version check and the report icon opens the report page. */
    @Test
    public void startupAdvertAndReportIcon() {
        // The returned token is kept because several expected URLs end with it.
        String token = Harness.loginAsAgent();
        // deepCopy keeps the server's own user record unchanged, so only the cached copy below
        // carries the two flags.
        JsonObject user = Harness.server().user(Harness.AGENT).getAsJsonObject("user").deepCopy();
        user.addProperty("advertFlag", "1");
        user.addProperty("lrzzFlag", "1");
        // The flagged copy goes under the same "user_info" key that loginAs fills, and it is
        // stored before MainActivity is built so the activity is created with both flags set to
        // "1".
        cn.droidlover.xdroidmvp.cache.MemoryCache.getInstance().put("user_info", JsonUtils.fromJson(user.toString(), LoginResult.UserBean.class));

        // setup() takes the activity through create, start and resume, so the startup work is
        // already queued when this returns.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The advert page is started only after posts that run later on the main looper, so a
        // plain Harness.nextStarted would find nothing. This helper moves the looper clock forward
        // 50 ms at a time for up to 10 seconds.
        Intent advert = nextStartedAfterDelays(10);
        assertEquals(WebActivity.class.getName(), advert.getComponent().getClassName());
        assertTrue(advert.getStringExtra("url").endsWith("/h5/homeadvert/middle?token=" + token));
        assertEquals("开机页面", advert.getStringExtra("desc"));

        // The report icon is expected to be visible only because lrzzFlag was set to "1" above.
        View report = main.findViewById(R.id.iv_god_see);
        assertEquals(View.VISIBLE, report.getVisibility());
        report.performClick();
        // The next started activity is popped, so the advert intent read earlier cannot be seen
        // here again.
        Intent page = Harness.nextStarted(5);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("/h5/report/home?token=" + token));
        assertEquals("了如指掌", page.getStringExtra("desc"));
    }

    /** Job 9: the invite QR code is shown, saved as a PNG, the rules and the share dialog open. */
    @Test
    public void addMemberShowsSavesAndSharesQrCode() throws Exception {
        Harness.loginAsAgent();
        // The cast gives access to the support fragment manager, which the invite_ruler lookup
        // below needs.
        FragmentActivity screen = (FragmentActivity) Robolectric.buildActivity(AddPersonActivity.class).setup().get();
        ImageView code = screen.findViewById(R.id.img_add_code);
        // The QR code arrives asynchronously, so the test polls until the ImageView holds a
        // BitmapDrawable rather than its placeholder.
        Harness.waitUntil("the QR code", 10, () -> code.getDrawable() instanceof BitmapDrawable);
        assertEquals(300, ((BitmapDrawable) code.getDrawable()).getBitmap().getWidth());

        // The permission is granted in the shadow application before the save tap, so saving is
        // not held up by a missing storage permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = new File(Environment.getExternalStorageDirectory(), "myCode");
        // Earlier tests in the same run may have left files in myCode, so the count before the tap
        // is kept and the wait below expects exactly one more file.
        int before = dir.exists() ? dir.listFiles().length : 0;
        screen.findViewById(R.id.txt_add_code_save).performClick();
        Harness.waitUntil("the saved file", 5, () -> dir.exists() && dir.listFiles().length == before + 1);
        assertEquals("图片已保存", ShadowToast.getTextOfLatestToast());
        File saved = dir.listFiles()[0];
        Bitmap png = BitmapFactory.decodeFile(saved.getPath());
        assertTrue(saved.getName().endsWith(".png"));
        assertEquals(300, png.getWidth());

        screen.findViewById(R.id.txt_add_ruler).performClick();
        // DialogFragment.show commits its fragment transaction asynchronously, so the looper must
        // idle before the tag lookup can find the fragment.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("invite_ruler"));

        screen.findViewById(R.id.txt_add_person_share).performClick();
        // getLatestDialog returns the most recent Dialog shown, which must be the one opened by
        // the share tap.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog);
        assertTrue(dialog.isShowing());
        // field() reads the dialog's private fields by reflection. The share URL is the server
        // base plus a register path with the agent as referrer.
        assertEquals(Harness.server().baseUrl() + "/h5/register?referrer=" + Harness.AGENT, field(dialog, "url"));
        assertEquals("邀请您加入示例保险代理", field(dialog, "shareTitle"));
        assertEquals("扫码注册，成为保险经纪人", field(dialog, "shareDescription"));
    }

    /** Job 9: save and share tapped while no code has come (its load failed) do nothing. */
    @Test
    public void addMemberWithoutCodeSavesAndSharesNothing() throws Exception {
        Harness.loginAsAgent();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The real base URL is kept so the finally block can put it back even if an assertion or
        // the build fails.
        String realBase = ApiServiceFactory.baseUrl;
        List<Throwable> errors = new ArrayList<>();
        // RxJava sends errors it cannot deliver to this plugin handler. Collecting them here lets
        // the test assert that the failed code load raised none, instead of those errors being
        // logged or thrown.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            // The API is pointed at a local address, and the failed QR code load in this test
            // depends on that.
            ApiServiceFactory.baseUrl = "http://127.0.0.1:9";
            // The cached user API service is dropped so the next request builds a new one at the
            // changed base URL.
            forgetUserApi();
            AddPersonActivity screen = Robolectric.buildActivity(AddPersonActivity.class).setup().get();
            // onViewClicked is called directly, so the click handlers run without going through
            // each view's click listener.
            screen.onViewClicked(screen.findViewById(R.id.txt_add_code_save));
            screen.onViewClicked(screen.findViewById(R.id.txt_add_person_share));
            // Idling runs anything the two taps posted, so a late dialog or error would show up
            // before the asserts.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // A null handler restores RxJava's default error handling for later tests.
            RxJavaPlugins.setErrorHandler(null);
            ApiServiceFactory.baseUrl = realBase;
            // The service built at the dead address is dropped again, so later tests rebuild it at
            // the restored base URL.
            forgetUserApi();
        }
        // An empty list means neither tap raised an error that reached RxJava.
        assertEquals(List.of(), errors);
        // A null latest dialog means neither the save nor the share tap opened any dialog.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    /** Job 9: the home tab's dialogs, closed, show again when the same one is shown anew. */
    @Test
    public void dialogsShowAgainAfterClosing() {
        Harness.loginAsAgent();
        FragmentActivity screen = (FragmentActivity) Robolectric.buildActivity(AddPersonActivity.class).setup().get();
        // Each dialog instance is shown and dismissed twice, so the second show exercises the same
        // fragment object after a dismissal.
        for (DialogFragment dialog : List.of(new InviteRulerDialog(), new RecommenderDialog(), new CallUsDialogFragment(),
                new CallPhoneDialogFragment(), new InstallApkDialog(), new FunctionDialogFragment())) {
            for (int i = 0; i < 2; i++) {
                // The same "again" tag is reused for every show, which only works if the earlier
                // instance was fully removed.
                dialog.show(screen.getSupportFragmentManager(), "again");
                shadowOf(Looper.getMainLooper()).idle();
                // The class name is the assertion message, so a failure names the dialog that did
                // not show.
                assertTrue(dialog.getClass().getSimpleName(), dialog.getDialog().isShowing());
                dialog.dismiss();
                // The dismiss transaction must be committed before the next show, or the fragment
                // would still be attached.
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    /** Job 10: favourites open on the named tab, page from the stand-in, open rows, swipe- and batch-delete there. */
    @Test
    public void favouritesPageOpenAndDelete() {
        Harness.loginAsAgent();
        // This is the server's live favorites array: items added here are served by the favorites
        // API, and server-side deletes show up here, which the counts below rely on.
        JsonArray favorites = Harness.server().list("favorites");
        // Each seeded product is a deep copy of the first server product, so it keeps that
        // product's other fields and only the ones set below change.
        JsonObject seedProduct = Harness.server().list("products").get(0).getAsJsonObject();
        // Eleven of each type is one more than the page size of 10 checked below, so a load-more
        // is needed to see them all.
        for (int i = 1; i <= 11; i++) {
            JsonObject article = new JsonObject();
            article.addProperty("owner", Harness.AGENT);
            article.addProperty("favType", "2");
            // The "home2-" prefix on favoriteId is what the finally block matches to remove these
            // entries.
            article.addProperty("favoriteId", "home2-fa" + i);
            article.addProperty("_id", "home2-a" + i);
            article.addProperty("postId", "home2-a" + i);
            article.addProperty("title", "收藏文章" + i);
            article.addProperty("description", "说明" + i);
            article.addProperty("publishedDate", 1796083200L);
            favorites.add(article);
            JsonObject product = seedProduct.deepCopy();
            product.addProperty("owner", Harness.AGENT);
            product.addProperty("favType", "1");
            product.addProperty("favoriteId", "home2-fp" + i);
            product.addProperty("_id", "home2-p" + i);
            product.addProperty("productName", "收藏产品" + i);
            favorites.add(product);
        }
        // The totals also count any favourites the agent already had, so expected counts follow
        // the server data instead of being fixed at 11.
        int articleCount = count(favorites, "2");
        int productCount = count(favorites, "1");
        try {

            // fragment_index 0 names the first tab of rg_collections, the products tab.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollectionActivity.class).putExtra("fragment_index", 0);
            FragmentActivity screen = (FragmentActivity) Robolectric.buildActivity(CollectionActivity.class, intent).setup().get();
            RadioGroup tabs = screen.findViewById(R.id.rg_collections);
            assertEquals(R.id.rbn_collection_product, tabs.getCheckedRadioButtonId());
            NewsFragment news = fragment(screen, NewsFragment.class);
            CollectionProductFragment products = fragment(screen, CollectionProductFragment.class);
            assertFalse(products.isHidden());
            assertTrue(news.isHidden());

            // products: first page, then the rest on load-more; a tap opens the product page; a swipe deletes one
            SwipeRecyclerView productRows = screen.findViewById(R.id.rcv_products);
            // The first request returns one page of 10, and the load-more below fetches the rest.
            Harness.waitUntil("the first products page", 10, () -> products.getDataCount() == 10);
            ((SmartRefreshLayout) screen.findViewById(R.id.smartRefreshLayout_collection)).autoLoadMore();
            Harness.waitUntil("all products", 10, () -> products.getDataCount() == productCount);
            // position() reads the adapter's data, so the index is found even when the row is off
            // screen.
            int p3 = position(productRows, "收藏产品3");
            row(screen, productRows, p3).performClick();
            Intent detail = Harness.nextStarted(5);
            assertEquals(WebActivity.class.getName(), detail.getComponent().getClassName());
            // The detail URL carries the product's _id and a token parameter.
            assertTrue(detail.getStringExtra("url").contains("/h5/production/detail/?id=home2-p3&token="));
            // Product 1 is deleted through its swipe menu, not by tap, so this checks the swipe
            // path on its own.
            swipeDelete(screen, productRows, position(productRows, "收藏产品1"));
            Harness.waitUntil("the swiped product to go", 10, () -> products.getDataCount() == productCount - 1);
            assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
            // The server array shrinking by one shows that the delete reached the server and did
            // not just change the local list.
            assertEquals(productCount - 1, count(favorites, "1"));
            assertEquals(-1, position(productRows, "收藏产品1"));

            // articles: the other tab; pages; a tap opens the article; manage mode deletes the ticked ones
            screen.findViewById(R.id.rbn_collection_news).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(products.isHidden());
            assertFalse(news.isHidden());
            SwipeRecyclerView articleRows = screen.findViewById(R.id.rcv_news);
            Harness.waitUntil("the first articles page", 10, () -> news.getArticleCount() == 10);
            ((SmartRefreshLayout) screen.findViewById(R.id.smartRefreshLayout_news)).autoLoadMore();
            Harness.waitUntil("all articles", 10, () -> news.getArticleCount() == articleCount);

            CheckBox manage = screen.findViewById(R.id.cb_collection_manage);
            // Checking the manage box turns on manage mode, and its label changes to 完成.
            manage.performClick();
            assertEquals("完成", manage.getText().toString());
            // Each row's checkbox ticks one article for the batch delete.
            row(screen, articleRows, position(articleRows, "收藏文章3")).findViewById(R.id.cb_news_select).performClick();
            row(screen, articleRows, position(articleRows, "收藏文章4")).findViewById(R.id.cb_news_select).performClick();
            TextView delete = news.getView().findViewById(R.id.txt_collection_del);
            // The delete button's label carries the number of ticked rows, here 2.
            assertEquals("删除(2)", delete.getText().toString());
            delete.performClick();
            // The batch delete removes exactly the two ticked articles, which is checked both in
            // the list and in the server array.
            Harness.waitUntil("the ticked articles to go", 10, () -> news.getArticleCount() == articleCount - 2);
            assertEquals(articleCount - 2, count(favorites, "2"));
            assertEquals(-1, position(articleRows, "收藏文章3"));
            assertEquals(-1, position(articleRows, "收藏文章4"));
            // After a batch delete the manage box is unchecked and shows 管理 again, so manage mode
            // has ended.
            assertEquals("管理", manage.getText().toString());
            assertFalse(manage.isChecked());

            // SwipeRecyclerView puts its row-click listener on the row's content inside the swipe layout.
            ((ViewGroup) row(screen, articleRows, position(articleRows, "收藏文章5")).findViewById(com.yanzhenjie.recyclerview.R.id.swipe_content))
                    .getChildAt(0).performClick();
            // The article detail URL uses the article's _id, home2-a5, and a token parameter.
            Intent article = Harness.nextStarted(5);
            assertTrue(article.getStringExtra("url").contains("/h5/article/detail/?id=home2-a5&token="));
        } finally {
            // Going from the last index down means each removal only shifts entries that have
            // already been visited.
            for (int i = favorites.size() - 1; i >= 0; i--) {
                // String.valueOf on a JsonElement gives its JSON text, quotes included, and "null"
                // when the key is missing, so contains still matches the prefix.
                if (String.valueOf(favorites.get(i).getAsJsonObject().get("favoriteId")).contains("home2-")) {
                    favorites.remove(i);
                }
            }
        }
    }

    /** Job 10: a pull that brings a favourite product without its detail clears its price and its tap. */
    @Test
    public void favouriteProductWithoutDetailKeepsNoneOfItsOldRow() {
        Harness.loginAsAgent();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollectionActivity.class).putExtra("fragment_index", 0);
        FragmentActivity screen = (FragmentActivity) Robolectric.buildActivity(CollectionActivity.class, intent).setup().get();
        SwipeRecyclerView rows = screen.findViewById(R.id.rcv_products);
        // The test waits until the seeded product row is in the adapter before it changes the
        // server data.
        Harness.waitUntil("the products", 10, () -> position(rows, "安康综合意外保障计划") >= 0);
        // The first seeded favourite is changed in place, and the refresh below serves it without
        // its productDetail.
        JsonObject favourite = Harness.server().list("favorites").get(0).getAsJsonObject();
        // remove returns the detail it took out, and the finally block puts that back.
        JsonElement detail = favourite.remove("productDetail");
        try {
            ((SmartRefreshLayout) screen.findViewById(R.id.smartRefreshLayout_collection)).autoRefresh();
            // The wait reads the bean behind the row, because the row view may not have been
            // rebound yet when the data changes.
            Harness.waitUntil("the product without detail", 10, () ->
                    ((ProductBean) ((cn.droidlover.xdroidmvp.base.SimpleRecAdapter<?, ?>) rows.getOriginAdapter()).getDataSource()
                            .get(position(rows, "安康综合意外保障计划"))).getProductDetail() == null);
            View row = row(screen, rows, position(rows, "安康综合意外保障计划"));
            // With no detail the row hides its price and its label instead of keeping what the row
            // showed before.
            assertEquals(View.GONE, row.findViewById(R.id.txt_product_price).getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.tv_label).getVisibility());
            row.performClick();
            // No activity was started, so a tap on a row without detail opens nothing.
            assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            // Putting the detail back restores the shared server data for later tests.
            favourite.add("productDetail", detail);
        }
    }

    /** Job 10: manage mode is refused while the shown list is empty. */
    @Test
    public void favouritesManageRefusedWhenEmpty() {
        // This second seeded account is logged in for this test because it is expected to have an
        // empty favourites list.
        loginAs("13800000002");
        // fragment_index 1 opens the activity on the news tab instead of the products tab.
        Intent newsTab = new Intent(RuntimeEnvironment.getApplication(), CollectionActivity.class).putExtra("fragment_index", 1);
        FragmentActivity screen = (FragmentActivity) Robolectric.buildActivity(CollectionActivity.class, newsTab).setup().get();
        NewsFragment news = fragment(screen, NewsFragment.class);
        // The test waits for XStateController's empty view, so the list has finished loading
        // before manage is tapped.
        Harness.waitUntil("the empty list", 10, () ->
                ((cn.droidlover.xstatecontroller.XStateController) news.getView().findViewById(R.id.xStateController)).getEmptyView().isShown());
        CheckBox manage = screen.findViewById(R.id.cb_collection_manage);
        manage.performClick();
        // The label stays 管理, which shows the tap did not enter manage mode.
        assertEquals("管理", manage.getText().toString());
        // The delete bar stays hidden because manage mode was refused.
        assertEquals(View.GONE, news.getView().findViewById(R.id.view_del).getVisibility());
    }

    /** Job 11: learning: courses page, articles by category with paging, exams by type and role, rows open, search per tab. */
    @Test
    public void learningTabsAndSearch() {
        String token = Harness.loginAsAgent();
        JsonArray articles = Harness.server().list("articles");
        List<JsonObject> added = new ArrayList<>();
        // Ten category-2 articles are appended to the server's live articles array, and the
        // finally block removes them by identity.
        for (int i = 1; i <= 10; i++) {
            JsonObject article = new JsonObject();
            article.addProperty("_id", "home2-l" + i);
            article.addProperty("postId", "home2-post" + i);
            article.addProperty("title", "展业学习" + i);
            article.addProperty("description", "说明");
            article.addProperty("publishedDate", 1796083200L);
            article.addProperty("category", "2");
            added.add(article);
            articles.add(article);
        }
        try {
            FragmentActivity screen = (FragmentActivity) Robolectric.buildActivity(LearningActivity.class).setup().get();
            // layout() only idles the main looper, so posted layout and load results run.
            layout(screen);
            // the course tab first: its web page with the course bridge
            WebView courses = screen.findViewById(R.id.jyWebView);
            // The course tab is shown first, and its WebView URL ends with the course list path
            // and the login token.
            assertTrue(shadowOf(courses).getLastLoadedUrl().endsWith("/h5/course/list?token=" + token));
            assertNotNull(shadowOf(courses).getJavascriptInterface("CourseInterface"));

            // articles: category 2 has 11, in two pages; a row opens its article by post id
            ViewGroup tabs = screen.findViewById(R.id.sg_control);
            // Child 0 of the segment control is the articles tab.
            tabs.getChildAt(0).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The expected number of category-2 articles is counted from the whole server array,
            // so it includes any seeded ones as well as the ten added here.
            int inCategory = 0;
            for (JsonElement e : articles) {
                inCategory += "2".equals(e.getAsJsonObject().get("category").getAsString()) ? 1 : 0;
            }
            // A final copy is needed because the wait lambdas below can only capture effectively
            // final locals.
            final int expected = inCategory;
            RecyclerView articleRows = ((XRecyclerContentLayout) screen.findViewById(R.id.rcv_article)).getRecyclerView();
            // The first category must finish loading before the switch, or its late result could
            // replace the list that is checked next.
            Harness.waitUntil("the articles of category 1", 10, () -> items(articleRows) > 0);
            // This button switches to the category whose count is expected, which should come in
            // as a page of 10 and then the rest on load-more.
            screen.findViewById(R.id.rbn_article_sell).performClick();
            Harness.waitUntil("the first articles page", 10, () -> items(articleRows) == 10);
            ((XRecyclerContentLayout) screen.findViewById(R.id.rcv_article)).getSwipeRefreshLayout().autoLoadMore();
            Harness.waitUntil("the second page", 10, () -> items(articleRows) == expected);
            // The last row is chosen, and the URL check shows it opens by postId rather than by
            // _id.
            row(screen, articleRows, expected - 1).performClick();
            Intent article = Harness.nextStarted(5);
            assertTrue(article.getStringExtra("url").contains("/h5/article/detail/?id=home2-post10&token=" + token));

            // exams: by type, then by role from the stand-in; a row opens its exam
            tabs.getChildAt(2).performClick();
            layout(screen);
            View exams = fragmentView(screen, ExamFragment.class);
            // The exam list is found by type, as the first XRecyclerContentLayout inside the
            // fragment's view.
            RecyclerView examRows = ((XRecyclerContentLayout) find(exams, v -> v instanceof XRecyclerContentLayout)).getRecyclerView();
            Harness.waitUntil("the exams", 10, () -> items(examRows) == 4);
            // The type filter opens a menu, and choosing 必考 there cuts the list from 4 exams to 3.
            click(text(exams, "考试类型"));
            layout(screen);
            click(text(exams, "必考"));
            Harness.waitUntil("required exams", 10, () -> items(examRows) == 3);
            click(text(exams, "考试对象"));
            layout(screen);
            ListView first = exams.findViewById(R.id.lv_left);
            ListView second = exams.findViewById(R.id.lv_right);
            // The left column's first entry is rendered through its adapter to check its label
            // without relying on which rows are laid out.
            assertEquals("业务序列", ((TextView) first.getAdapter().getView(0, null, first).findViewById(R.id.tv_text)).getText().toString());
            // Picking the left entry fills the right list, so the looper must idle before the
            // right list's child 1 exists.
            first.performItemClick(first.getChildAt(0), 0, 0);
            layout(screen);
            second.performItemClick(second.getChildAt(1), 1, 1);
            // Role and type filters combine, leaving one required exam for 业务主任.
            Harness.waitUntil("the required exams of 业务主任", 10, () -> items(examRows) == 1);
            layout(screen);
            assertTrue(Harness.texts(examRows).contains("合规展业考试"));
            row(screen, examRows, 0).performClick();
            Intent exam = Harness.nextStarted(5);
            assertTrue(exam.getStringExtra("url").contains("/h5/exam/detail/?id=e3&token=" + token));
            // 自学 of 业务主任 has one exam; 自学 of 业务员 none, and the empty view replaces its row
            click(text(exams, "必考"));
            layout(screen);
            click(text(exams, "自学"));
            // Layout runs inside the poll so each check sees rows bound from the latest result.
            Harness.waitUntil("the self-study exam", 10, () -> {
                layout(screen);
                return Harness.texts(examRows).contains("重疾险知识测验");
            });
            // The role filter's header now shows the chosen path, which is how it is found to open
            // it again.
            click(text(exams, "业务序列/业务主任"));
            layout(screen);
            // Right-list child 0 picks the other role, which has no self-study exam.
            second.performItemClick(second.getChildAt(0), 0, 0);
            View noExam = ((XRecyclerContentLayout) find(exams, v -> v instanceof XRecyclerContentLayout)).getEmptyView();
            // Both conditions are checked: the adapter is empty and the empty view is actually on
            // screen.
            Harness.waitUntil("no exam", 10, () -> items(examRows) == 0 && noExam.isShown());

            // the search icon searches the current tab
            screen.findViewById(R.id.iv_learn_search).performClick();
            Intent search = Harness.nextStarted(5);
            assertEquals(LearnSearchActivity.class.getName(), search.getComponent().getClassName());
            // search_type 2 is what the exams tab passes, matching the tab shown when the icon was
            // tapped.
            assertEquals(2, search.getIntExtra("search_type", -1));
            // Each search() call launches a fresh search activity, so the three searches do not
            // share state.
            assertTrue(search(search, "考试", 2).containsAll(List.of("新人上岗考试", "合规展业考试")));
            assertTrue(search(new Intent(search).putExtra("search_type", 1), "销售", 1).contains("重疾险销售技巧"));
            // "展业学习1" matches both 展业学习1 and 展业学习10, hence two rows.
            assertTrue(search(new Intent(search).putExtra("search_type", 0), "展业学习1", 2).containsAll(List.of("展业学习1", "展业学习10")));
            // a new keyword after a load-more is searched from its first page
            Activity again = Harness.launch(new Intent(search).putExtra("search_type", 0));
            XRecyclerContentLayout found = again.findViewById(R.id.xRecyclerContentLayout);
            EditText input = again.findViewById(R.id.et_input);
            input.setText("展业");
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // The broad keyword fills one page of 10, and load-more brings an 11th row.
            Harness.waitUntil("the first page of 展业", 10, () -> items(found.getRecyclerView()) == 10);
            found.getSwipeRefreshLayout().autoLoadMore();
            Harness.waitUntil("the second page of 展业", 10, () -> items(found.getRecyclerView()) == 11);
            input.setText("展业学习1");
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // Two rows for the new keyword means the search started over at page one and did not
            // add to the 11 rows already loaded.
            Harness.waitUntil("the rows of 展业学习1", 10, () -> items(found.getRecyclerView()) == 2);
        } finally {
            for (JsonObject article : added) {
                articles.remove(article);
            }
        }
    }

    /** Job 12: claims: providers grid, a provider's products, a product's claim page, the copy buttons. */
    @Test
    public void claimsGuideToClaimPage() {
        Harness.loginAsAgent();
        Activity guide = Robolectric.buildActivity(ClaimsGuideActivity.class).setup().get();
        RecyclerView providers = guide.findViewById(R.id.recyclerView);
        // The grid should hold one item per provider in the server's providers list.
        Harness.waitUntil("the providers", 10, () -> items(providers) == Harness.server().list("providers").size());
        layout(guide);
        // texts() gives the shown texts in view order: a hotline label and number for each
        // provider.
        assertEquals(List.of("客服电话：", "95511", "客服电话：", "95522", "客服电话：", "95500"), Harness.texts(providers));
        // Row 2 is the third provider, whose number 95500 is then checked on the next two screens.
        row(guide, providers, 2).performClick();
        Intent company = Harness.nextStarted(5);
        assertEquals(InsuranceCompanyActivity.class.getName(), company.getComponent().getClassName());

        // Harness.launch starts the intent captured above, so the company screen gets exactly the
        // extras the guide passed.
        Activity products = Harness.launch(company);
        RecyclerView goods = products.findViewById(R.id.recyclerView);
        Harness.waitUntil("the provider's products", 10, () -> items(goods) == 2);
        layout(products);
        assertEquals(List.of("华泰重疾保险", "华泰百万医疗险"), Harness.texts(goods));
        // The copy button puts the provider's hotline on the clipboard.
        products.findViewById(R.id.qrb_clip).performClick();
        assertEquals("95500", clipboard());
        row(products, goods, 0).performClick();
        Intent claim = Harness.nextStarted(5);
        assertEquals(ClaimsInformationActivity.class.getName(), claim.getComponent().getClassName());

        Activity page = Harness.launch(claim);
        // The claim page loads a URL that ends with the first product's id.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("/h5/claim/detail?id=P03"));
        TextView copy = page.findViewById(R.id.qrb_clip);
        assertEquals("95500", copy.getText().toString());
        copy.performClick();
        assertEquals("95500", clipboard());
        assertEquals("已复制到粘贴板", ShadowToast.getTextOfLatestToast());
    }

    /** Job 13: the KPI card labelled 考核指标 opens TipsActivity once, which lists its key/value rows. */
    @Test
    public void kpiTipsListRows() {
        Harness.loginAsAgent();
        Activity kpi = Robolectric.buildActivity(MineKPIActivity.class).setup().get();
        // The card text must be both present and shown before it is tapped, so the test waits on
        // isShown too.
        Harness.waitUntil("the KPI cards", 10, () -> find(kpi.getWindow().getDecorView(),
                v -> v instanceof TextView && v.isShown() && "晋升业务经理".equals(((TextView) v).getText().toString())) != null);
        text(kpi.getWindow().getDecorView(), "晋升业务经理").performClick();
        Intent tips = Harness.nextStarted(5);
        assertEquals(TipsActivity.class.getName(), tips.getComponent().getClassName());
        // getNextStartedActivity pops intents, so null here proves the tap started only one
        // activity.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        Activity screen = Harness.launch(tips);
        layout(screen);
        List<String> shown = Harness.texts(screen.findViewById(R.id.rvContent));
        // The tips screen lists each key followed by its value, in row order.
        assertEquals(List.of("个人标准保费：", "≥30000", "直辖人数：", "≥3"), shown);
        assertTrue(Harness.texts(screen.findViewById(R.id.jyTitleBar)).contains("晋升业务经理"));
    }

    /** Job 14: the guest tab loads the signed guest page with the ZNBG bridge; Back goes back within the page first. */
    @Test
    public void guestTabPageAndBack() {
        Harness.loginAsAgent();
        FragmentActivity main = (FragmentActivity) Robolectric.buildActivity(MainActivity.class).setup().get();
        // The test waits for "agent_code" in the memory cache before opening the guest tab, which
        // the signed URL depends on.
        Harness.waitUntil("the agent code", 10, () -> cn.droidlover.xdroidmvp.cache.MemoryCache.getInstance().get("agent_code") != null);
        android.support.design.widget.TabLayout tabs = main.findViewById(R.id.tab_bottom);
        // Tab 2 of the bottom bar is the guest tab, and selecting it commits the fragment change
        // on the next idle.
        tabs.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        View guest = fragmentView(main, GuestFragment.class);
        WebView web = guest.findViewById(R.id.jyWebView);
        String url = shadowOf(web).getLastLoadedUrl();
        // The loaded URL is wxAuthUrl followed by more text, so the page is loaded with extra
        // parameters appended.
        assertTrue(url.startsWith(UrlConstants.wxAuthUrl));
        assertTrue(url.length() > UrlConstants.wxAuthUrl.length());
        assertNotNull(shadowOf(web).getJavascriptInterface("ZNBGInterface"));

        // the page follows a link (a WebView under Robolectric runs no page, so its history is filled as the page would)
        shadowOf(web).pushEntryToHistory(url);
        shadowOf(web).pushEntryToHistory(Harness.server().baseUrl() + "/h5/guest/next");
        assertTrue(web.canGoBack());
        // onKeyDown is called directly, so the activity's own Back handling runs without a
        // dispatched key event.
        main.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        // One goBack call shows that Back went to the WebView first.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        // The activity is not finishing, so Back did not also close the screen.
        assertFalse(main.isFinishing());
        // with no earlier page, Back goes on to the double-back exit
        assertFalse(web.canGoBack());
        main.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        // The toast shows that the first Back at the root starts the press-twice-to-exit path
        // instead of finishing.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
    }


    // ---- helpers ----

    /** The next started activity, letting delayed posts on the main looper run. */
    private static Intent nextStartedAfterDelays(int seconds) {
        // A one-slot array holds the result because the lambda can only write through an
        // effectively final reference.
        final Intent[] found = new Intent[1];
        Harness.waitUntil("an activity to start", seconds, () -> {
            // Each poll moves the main looper's clock 50 ms forward, so posted work that has come
            // due runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // getNextStartedActivity removes the intent it returns, so the found intent is kept
            // here and not read again.
            return (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;
        });
        return found[0];
    }

    /**
     * Gives the first attached support fragment of the given type, and fails the test with the
     * type's name when there is none.
     */
    private static <T extends android.support.v4.app.Fragment> T fragment(FragmentActivity screen, Class<T> type) {
        for (android.support.v4.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The adapter position of the row showing this title, or -1. */
    private static int position(SwipeRecyclerView rows, String title) {
        // getOriginAdapter unwraps the SwipeRecyclerView wrapper, so positions are indexes in the
        // data source itself.
        List<?> items = ((cn.droidlover.xdroidmvp.base.SimpleRecAdapter<?, ?>) rows.getOriginAdapter()).getDataSource();
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            // Any item that is not an ArticleBean is cast to ProductBean, so only article and
            // product lists fit this helper.
            String name = item instanceof ArticleBean ? ((ArticleBean) item).getTitle() : ((ProductBean) item).getProductName();
            if (title.equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /** The row view at an adapter position, scrolled into the laid-out screen. */
    private static View row(Activity screen, RecyclerView rows, int position) {
        // A view holder exists only for laid-out positions, so the list is scrolled and the looper
        // idled first. Otherwise findViewHolderForAdapterPosition would return null and itemView
        // would throw.
        rows.scrollToPosition(position);
        layout(screen);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void layout(Activity screen) {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the delete item of the row's (right) swipe menu. */
    private static void swipeDelete(Activity screen, RecyclerView rows, int position) {
        // The first SwipeMenuView with children is the menu that has items, and its first child is
        // taken as the delete item.
        View menu = find(row(screen, rows, position), v -> v instanceof SwipeMenuView && ((ViewGroup) v).getChildCount() > 0);
        ((ViewGroup) menu).getChildAt(0).performClick();
    }

    /** Logs another seeded account in at the stand-in and keeps the session as Harness.loginAsAgent does. */
    private static void loginAs(String mobile) {
        try {
            // Posts a JSON login to the server's login endpoint with the shared Harness password.
            java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(Harness.server().baseUrl() + "/myapi/user/login").openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json");
            // The body is built by string joining, so the mobile value goes into the JSON as it
            // is.
            http.getOutputStream().write(("{\"username\":\"" + mobile + "\",\"password\":\"" + Harness.PASSWORD + "\",\"type\":2}").getBytes("UTF-8"));
            // Only the response's "data" object is read, and it must hold "token" and "user".
            JsonObject data = com.google.gson.JsonParser.parseReader(new java.io.InputStreamReader(http.getInputStream(), "UTF-8"))
                    .getAsJsonObject().getAsJsonObject("data");
            String token = data.get("token").getAsString();
            // The token is stored in SharedPref and in MemoryCache under "login_token", and the
            // user under "user_info".
            cn.droidlover.xdroidmvp.cache.SharedPref.getInstance(RuntimeEnvironment.getApplication()).putString("login_token", token);
            cn.droidlover.xdroidmvp.cache.MemoryCache.getInstance().put("login_token", token);
            cn.droidlover.xdroidmvp.cache.MemoryCache.getInstance().put("user_info", JsonUtils.fromJson(data.get("user").toString(), LoginResult.UserBean.class));
        } catch (Exception e) {
            // Checked I/O and parse errors become an unchecked exception, so callers need no
            // throws clause.
            throw new IllegalStateException(e);
        }
    }

    /**
     * On a LearnSearchActivity, searches a keyword with no match (the nothing-found view), then the
     * keyword (this many rows, shown); gives the rows' texts.
     */
    private static List<String> search(Intent intent, String keyword, int found) {
        // Each call launches a new search activity from the given intent, so the search type comes
        // only from its extras.
        Activity screen = Harness.launch(intent);
        EditText input = screen.findViewById(R.id.et_input);
        XRecyclerContentLayout content = screen.findViewById(R.id.xRecyclerContentLayout);
        RecyclerView rows = content.getRecyclerView();
        // A keyword with no match comes first, so the empty view shows. The rows counted next then
        // come only from the second search.
        input.setText("没有这个词");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Harness.waitUntil("nothing found", 5, () -> content.getEmptyView().isShown());
        // The nothing-found text starts with 暂无相关.
        assertTrue(((TextView) content.getEmptyView().findViewById(R.id.tv_des)).getText().toString().startsWith("暂无相关"));
        assertEquals(0, items(rows));
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Rows must both reach the expected count and be shown, since the empty view from the
        // first search is replaced.
        Harness.waitUntil("results", 10, () -> items(rows) == found && rows.isShown());
        // A last idle lets the new rows be bound before their texts are read.
        layout(screen);
        return Harness.texts(rows);
    }

    /** The item count of the adapter a recycler view holds (XRecyclerView hides adapters of other types). */
    private static int items(RecyclerView rows) {
        try {
            // The private mAdapter field is read because it holds the adapter that was actually
            // set, whatever getAdapter returns on subclasses.
            Field adapter = RecyclerView.class.getDeclaredField("mAdapter");
            adapter.setAccessible(true);
            return ((RecyclerView.Adapter<?>) adapter.get(rows)).getItemCount();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns the found fragment's root view, which is null until that fragment has created its
     * view.
     */
    private static View fragmentView(FragmentActivity screen, Class<? extends android.support.v4.app.Fragment> type) {
        return fragment(screen, type).getView();
    }

    /**
     * Returns the first shown TextView, in depth-first order, whose text equals the given string
     * exactly, and fails the test when there is none.
     */
    private static TextView text(View root, String text) {
        View found = find(root, v -> v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString()));
        assertNotNull("no shown text " + text, found);
        return (TextView) found;
    }

    /** Clicks a view, or the nearest clickable view around it, as a tap would. */
    private static void click(View view) {
        // The loop climbs through parents until it reaches a clickable view or the root, and the
        // last view reached is the one clicked.
        View v = view;
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Idling after the click runs whatever the click posted, such as menu changes.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first and pre-order: a view is tested before its children, and the first match in
     * child order wins, or null when nothing matches.
     */
    private static View find(View view, java.util.function.Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Reads the text of the first item of the primary clip, so a copy must have happened before
     * this is called.
     */
    private static String clipboard() {
        android.content.ClipboardManager clip = (android.content.ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        return clip.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * getDeclaredField looks only at the object's own runtime class, so a field declared in a
     * superclass would throw NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** Drops the cached user API service, so the next call makes it anew at ApiServiceFactory.baseUrl. */
    private static void forgetUserApi() throws Exception {
        // userApi is static, so setting it to null with a null owner clears it for the whole run.
        Field f = ApiServiceFactory.class.getDeclaredField("userApi");
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * Counts favourites owned by the agent with the given favType ("1" products, "2" articles).
     * Each entry must have owner and favType, or getAsString throws.
     */
    private static int count(JsonArray favorites, String favType) {
        int n = 0;
        for (JsonElement e : favorites) {
            JsonObject f = e.getAsJsonObject();
            n += Harness.AGENT.equals(f.get("owner").getAsString()) && favType.equals(f.get("favType").getAsString()) ? 1 : 0;
        }
        return n;
    }
}
