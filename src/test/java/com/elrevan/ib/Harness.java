/*
 * Shared test plumbing: one StubServer per class loader, with ApiServiceFactory pointed at it, and
 * the app's RxJava 2 io work, Glide loads and RxJava 1 scheduled actions rerouted through wrappers
 * that count running tasks in working. waitUntil drives the main looper until a condition holds.
 * awaitCalls uses it with callsDone, so a test ends only once that count is zero and the looper is
 * idle, and it bumps testsEnded so RxJava 1 actions from an earlier test do nothing. server() must
 * run before the app's first call; loginAsAgent, texts and screenshot then seed or read state for
 * the test classes.
 */
package com.elrevan.ib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elrevan.ib.common.api.ApiServiceFactory;
import com.elrevan.ib.model.bean.LoginResult;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quanonia.jyutil.JsonUtils;
import com.quanonia.jyutil.Router;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.executor.GlideExecutor;

import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import rx.plugins.RxJavaHooks;

import server.StubServer;

/** Test helpers: the server stand-in on loopback, waiting on the main looper, reading screens. */
public final class Harness {
    /**
     * Set once by server() and kept for the life of the class loader, so every test in the process
     * shares one StubServer and its data.
     */
    private static StubServer server;
    /** The app's work off the main thread not yet done: calls, image loads, countdown ticks. */
    private static final AtomicInteger working = new AtomicInteger();
    /** Counts the ended tests: a countdown tick scheduled in an earlier test does nothing. */
    private static volatile int testsEnded;

    /**
     * Static helpers only, never instantiated.
     */
    private Harness() {
    }

    /**
     * Starts the stand-in once per class loader and points the app at it before any call. Each
     * call also clears the static state an earlier test left behind (see acceptTaps and
     * forgetFileProviderRoots), since all tests share one process.
     */
    public static synchronized StubServer server() {
        // Guarded by the synchronized method, so two callers cannot start two servers.
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            // Must be set before any API service is built, because services made earlier keep the
            // old base URL until dropped.
            ApiServiceFactory.baseUrl = server.baseUrl();
            // Done inside the once-only branch: the RxJava and Glide hooks are installed once per
            // process, not once per test.
            trackBackgroundWork();
        }
        // Runs on every call, not only the first, because each test starts with fresh Robolectric
        // state while these statics persist.
        acceptTaps();
        forgetFileProviderRoots();
        return server;
    }

    /** The seeded agent's mobile and password at the stand-in. */
    public static final String AGENT = "13800000001";
    public static final String PASSWORD = "abc12345";

    /** Logs the seeded agent in at the stand-in and keeps the session as LoginPresenter does. */
    public static String loginAsAgent() {
        try {
            // Posts the agent's credentials straight to the StubServer, bypassing the app's own
            // login screen and presenter.
            HttpURLConnection http = (HttpURLConnection) new URL(server().baseUrl() + "/myapi/user/login").openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = http.getOutputStream()) {
                out.write(("{\"username\":\"" + AGENT + "\",\"password\":\"" + PASSWORD + "\",\"type\":2}")
                        .getBytes(StandardCharsets.UTF_8));
            }
            // Takes the data object of the JSON answer; a missing data, token or user field fails
            // here and surfaces as IllegalStateException.
            JsonObject data = JsonParser.parseReader(new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("data");
            String token = data.get("token").getAsString();
            String user = data.get("user").toString();
            // Writes the token and user under the same keys into SharedPref and MemoryCache, then
            // marks Router as logged in, so screens built afterwards start with a session.
            cn.droidlover.xdroidmvp.cache.SharedPref prefs = cn.droidlover.xdroidmvp.cache.SharedPref.getInstance(RuntimeEnvironment.getApplication());
            prefs.putString("login_token", token);
            prefs.putString("user_info", user);
            cn.droidlover.xdroidmvp.cache.MemoryCache.getInstance().put("login_token", token);
            // The memory cache holds the parsed UserBean, while SharedPref holds the raw JSON text
            // of the same user.
            cn.droidlover.xdroidmvp.cache.MemoryCache.getInstance().put("user_info", JsonUtils.fromJson(user, LoginResult.UserBean.class));
            Router.getInstance().setLoggedIn(true);
            return token;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds, or fails after the given seconds. */
    public static void waitUntil(String what, int seconds, BooleanSupplier condition) {
        // Deadline in wall-clock milliseconds; for example seconds = 5 gives now + 5000.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (true) {
            // Runs every task already due on the main looper first, so answers posted by
            // background threads are handled before the condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Checked after the condition, so a condition that holds at the deadline still passes
            // rather than timing out.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                // A short sleep gives the background threads time to post their answers before the
                // looper is idled again.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Runs the app's calls (RxJava 2's io scheduler) and image loads (Glide) on threads that count
     * their tasks, and the countdown's ticks (RxJava 1) so that they count and end with the test.
     * The calls run one at a time in the order they were made, so their answers come back in that
     * order: a screen that asks again before an answer has come shows the answer to its last ask.
     */
    private static void trackBackgroundWork() {
        // One thread over an unbounded FIFO queue, so calls run strictly in the order they were
        // made and never overlap.
        Scheduler io = Schedulers.from(counted(1, new LinkedBlockingQueue<>()));
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        try {
            // GlideExecutor's constructor taking an ExecutorService is not public, hence the
            // reflection to wrap a counted pool.
            java.lang.reflect.Constructor<GlideExecutor> wrap = GlideExecutor.class.getDeclaredConstructor(ExecutorService.class);
            wrap.setAccessible(true);
            // With no core threads and a SynchronousQueue, each load gets an idle thread or a new
            // one, so loads never wait in a queue.
            GlideExecutor images = wrap.newInstance(counted(Integer.MAX_VALUE, new SynchronousQueue<>()));
            Glide.init(RuntimeEnvironment.getApplication(), new GlideBuilder()
                    .setSourceExecutor(images).setDiskCacheExecutor(images).setAnimationExecutor(images));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The wrapper counts an RxJava 1 action only while it runs, not while it waits for its
        // delay, so pending countdown ticks never hold up callsDone.
        RxJavaHooks.setOnScheduleAction(action -> {
            // Captured when the action is scheduled; if awaitCalls has bumped testsEnded by the
            // time it runs, the action is skipped.
            int test = testsEnded;
            return () -> {
                working.incrementAndGet();
                try {
                    if (test == testsEnded) {
                        action.call();
                    }
                } finally {
                    working.decrementAndGet();
                }
            };
        });
    }

    /** Threads, up to the given number, whose tasks count as the app's work until they are done. */
    private static ExecutorService counted(int threads, BlockingQueue<Runnable> queue) {
        // Core size 1 keeps the single io thread alive; otherwise core 0 with a one-second
        // keep-alive lets idle threads die. Threads are daemons so they never keep the JVM from
        // exiting.
        return new ThreadPoolExecutor(threads == 1 ? 1 : 0, threads, 1, TimeUnit.SECONDS, queue, task -> {
            Thread thread = new Thread(task, "app-work");
            thread.setDaemon(true);
            return thread;
        }) {
            @Override
            public void execute(Runnable task) {
                // Counted before handing the task to the pool, so queued tasks count too; the
                // finally lowers the count even when the task throws.
                working.incrementAndGet();
                super.execute(() -> {
                    try {
                        task.run();
                    } finally {
                        working.decrementAndGet();
                    }
                });
            }
        };
    }

    /**
     * Waits until the calls and image loads the app started have come back and the main looper
     * has handled what they answered, and stops the countdowns, so that nothing reaches the next
     * test. Each test class calls it after each test.
     */
    public static void awaitCalls() {
        // Bumped before waiting, so any RxJava 1 tick that fires during the wait is already a
        // no-op.
        testsEnded++;
        waitUntil("the app's calls to come back", 30, Harness::callsDone);
    }

    /** Whether the calls and image loads the app started have come back and been handled. */
    public static boolean callsDone() {
        // Both halves are needed: a finished call may still have posted its answer to the looper,
        // and an idle looper may still have a call in flight.
        return working.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
    }

    /** The next activity the app started, waiting for it. */
    public static Intent nextStarted(int seconds) {
        // One-element array, because the lambda cannot assign a local variable.
        final Intent[] found = new Intent[1];
        waitUntil("an activity to start", seconds, () ->
                (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return found[0];
    }

    /** Builds, creates, starts and resumes the activity an intent names. */
    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) {
        try {
            // The intent must name an explicit component; its class name is loaded and used as the
            // activity type.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start and resume, and makes it visible.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts and hints of the shown text views, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is INVISIBLE or GONE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Non-empty text is taken as it is; an empty EditText contributes its hint in brackets
            // instead, for example a hint "name" becomes "[name]", and an empty plain TextView
            // adds nothing.
            if (text.length() > 0) {
                out.add(text.toString());
            } else if (view instanceof EditText && ((EditText) view).getHint() != null) {
                out.add("[" + ((EditText) view).getHint() + "]");
            }
        }
        // Children are visited depth-first in child order, so the list follows the order of the
        // layout tree.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /**
     * ButterKnife ignores taps until a message it posts has run; a test that ended before that
     * leaves taps ignored, since the main looper's queue is dropped between tests.
     */
    private static void acceptTaps() {
        try {
            // Sets the static enabled flag back to true directly, rather than waiting for a
            // message that will not come.
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** FileProvider keeps its roots in a static cache; each Robolectric test has other folders. */
    private static void forgetFileProviderRoots() {
        try {
            // Clears the static cache so roots are resolved again against the current test's
            // folders.
            java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Draws the activity's window into a PNG file (needs native graphics). */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Fixed size of 1080 by 1920 pixels, measured exactly and laid out at the origin,
        // regardless of any size the window has.
        int width = 1080;
        int height = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Drawing needs native graphics mode (GraphicsMode NATIVE) to produce real pixels.
        root.draw(new Canvas(bitmap));
        // Written relative to the working directory; the target folder must already exist or
        // FileOutputStream fails.
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
