/*
 * Exercises shared helper classes under Robolectric, one behaviour per test. List and message
 * items must keep working after being attached and detached twice. The router must start an
 * activity and pass an extra. The e-mail check must accept plus signs and hyphens but refuse a
 * domain with no dot. The session must put http in front of a bare logo host. The log interceptor
 * must hand binary bodies through unchanged. Only the Session singleton is shared state, and its
 * test sets the logo back to null.
 */
package com.elrevan.ib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elrevan.ib.common.api.LogInterceptor;
import com.elrevan.ib.common.config.Session;
import com.quanonia.jyui.view.JYListItem;
import com.quanonia.jyui.view.JYMessageItem;
import com.quanonia.jyutil.EmailValidator;
import com.quanonia.jyutil.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** The helpers that no screen's test reaches: list items, router, e-mail check, session and network log. */
@RunWith(RobolectricTestRunner.class)
public class LibraryJobsTest {

    /** An activity that carries a run-time annotation other than the route rule. */
    @Deprecated
    public static class FormerActivity extends Activity {
    }

    @Test
    public void listItemsKeepTheirViewsWhenDetachedAndReattached() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(host);
        host.setContentView(frame);
        JYListItem item = new JYListItem(host);
        JYMessageItem message = new JYMessageItem(host);
        // Two attach and detach rounds cover reattaching after a detach, not just the first
        // attach. The setters run only after these rounds, so the asserts show that the views
        // found afterwards are still the live ones.
        for (int i = 0; i < 2; i++) {
            frame.addView(item);
            frame.addView(message);
            frame.removeAllViews();
        }
        item.setTvRightText("已认证");
        message.setTvTime("12-15 09:30");
        // The list item's label is reached by id from the library's resources, and the message
        // item's through its getter, so both lookup paths are checked.
        assertEquals("已认证", ((TextView) item.findViewById(com.quanonia.jyui.R.id.tv_right)).getText().toString());
        assertEquals("12-15 09:30", message.getTvTime().getText().toString());
    }

    @Test
    public void routerOpensTargetCarryingAnotherAnnotation() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // FormerActivity carries only @Deprecated, a run-time annotation, so the router must open
        // a target whose annotations say nothing about routes. The int extra 7 must reach the
        // started intent unchanged.
        Router.getInstance().putExtra("id", 7).open(host, FormerActivity.class);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(FormerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7, next.getIntExtra("id", 0));
    }

    @Test
    public void emailCheckTakesPlusAndHyphens() {
        assertTrue(EmailValidator.isValidEmail("li.na+work@mail.east-star.com.cn"));
        assertTrue(EmailValidator.isValidEmail("wang-fang@163.com"));
        // The same local part with a domain that has no dot after the at sign is refused.
        assertFalse(EmailValidator.isValidEmail("wang-fang@163"));
    }

    @Test
    public void sessionGivesBareBranchLogoAScheme() {
        Session.getInstance().setBranchLogo("branch.example.com");
        assertEquals("http://branch.example.com", Session.getInstance().getBranchLogo());
        Session.getInstance().setBranchLogo("https://branch.example.com");
        assertEquals("https://branch.example.com", Session.getInstance().getBranchLogo());
        Session.getInstance().setBranchLogo(null);
    }

    @Test
    public void networkLogPassesDownloadedBytesUnchanged() throws Exception {
        // Holds a zero byte and bytes above 0x7F, so the check fails if the interceptor handles
        // the body as text instead of raw bytes.
        byte[] file = {(byte) 0x89, 'P', 'N', 'G', 0, (byte) 0xFF, (byte) 0xC3, 0x28};
        // The second interceptor answers as the server would, so no socket is needed.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new LogInterceptor((App) RuntimeEnvironment.getApplication()))
                .addInterceptor(chain -> new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                        .code(200).message("OK")
                        .body(ResponseBody.create(MediaType.parse("application/octet-stream"), file)).build())
                .build();
        // Nothing listens on loopback port 1. The application interceptor answers before OkHttp
        // opens a connection, so only the logging path and the fake reply take part.
        try (Response response = client.newCall(new Request.Builder().url("http://127.0.0.1:1/files/app/agent.bin").build()).execute()) {
            assertArrayEquals(file, response.body().bytes());
        }
    }
}
