/*
 * Boots the app under Robolectric against the local StubServer and follows each activity it
 * starts, from LauncherActivity on, until none starts for ten seconds. Harness.server() runs first
 * so the app's base URL points at the StubServer before any call is made. The last screen reached
 * is then given time to settle before its texts and screenshot are taken.
 */
package com.elrevan.ib;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the server stand-in on loopback, then the app as Android launches it — App, then
 * LauncherActivity — following each screen it opens. Prints each activity reached and the texts
 * of the last one, and saves its screenshot as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("server stand-in: " + Harness.server().baseUrl());
        Activity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        System.out.println("reached: " + activity.getClass().getName());
        while (true) {
            Intent next;
            try {
                // nextStarted throws AssertionError once no activity has started within ten
                // seconds, and that timeout is the only way out of this loop.
                next = Harness.nextStarted(10);
            } catch (AssertionError noMore) {
                break;
            }
            activity = Harness.launch(next);
            System.out.println("reached: " + activity.getClass().getName());
        }
        // Let the screen's own calls (the picture captcha, the version check) come back.
        long settled = System.currentTimeMillis() + 3000;
        // The condition turns true only after three seconds of running the main looper, inside the
        // five-second limit, so this acts as a fixed settle time.
        Harness.waitUntil("the screen to settle", 5, () -> System.currentTimeMillis() > settled);
        System.out.println("texts on " + activity.getClass().getSimpleName() + ": " + Harness.texts(activity.getWindow().getDecorView()));
        System.out.println("screenshot: " + Harness.screenshot(activity, "start-screen").getAbsolutePath());
    }
}
