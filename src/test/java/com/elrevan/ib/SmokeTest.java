package com.elrevan.ib;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class SmokeTest {
    @Test
    public void resourcesLoad() {
        assertEquals("保险经纪", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }
}
