/*
 * Checks that the launcher screen routes by the persisted login token. With an empty saved token
 * it starts the login screen. With a saved login it restores the token and user into the memory
 * cache and starts the main screen. Each test builds LauncherActivity through Robolectric, takes
 * the next started intent from Harness within ten seconds, and expects the launcher to finish
 * itself.
 */
package com.elrevan.ib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.elrevan.ib.model.bean.LoginResult;
import com.elrevan.ib.user.activity.LoginActivity;
import com.quanonia.jyutil.Router;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 7.1: LauncherActivity routes by the saved login. */
@RunWith(RobolectricTestRunner.class)
public class StartupRoutingTest {

    @After
    public void awaitCalls() {
        Harness.awaitCalls();
    }

    @Test
    public void withoutSavedTokenOpensLogin() {
        Harness.server();
        // The saved token is set to an empty string, which must route to login. The server is set
        // up first even though no login is made.
        cn.droidlover.xdroidmvp.cache.SharedPref.getInstance(RuntimeEnvironment.getApplication()).putString("login_token", "");
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent next = Harness.nextStarted(10);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void withSavedTokenRestoresSessionAndOpensMain() {
        String token = Harness.loginAsAgent();
        // Clears the in-memory session and the router's logged-in flag while the saved login from
        // loginAsAgent stays. The later memory-cache asserts can then pass only if the launcher
        // restored the token and user itself.
        cn.droidlover.xdroidmvp.cache.MemoryCache.getInstance().put("login_token", null);
        cn.droidlover.xdroidmvp.cache.MemoryCache.getInstance().put("user_info", null);
        Router.getInstance().setLoggedIn(false);
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent next = Harness.nextStarted(10);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        assertEquals(token, cn.droidlover.xdroidmvp.cache.MemoryCache.getInstance().get("login_token"));
        LoginResult.UserBean user = (LoginResult.UserBean) cn.droidlover.xdroidmvp.cache.MemoryCache.getInstance().get("user_info");
        assertNotNull(user);
        assertEquals(Harness.AGENT, user.getMobile());
    }
}
