// Stand-in for the XDroidMvp library: the router, which opens an activity with extras.
package cn.droidlover.xdroidmvp.h;

import android.app.Activity;
import android.content.Intent;

/**
 * Built by newIntent(from), given the screen with to(Class) and the extras with putString(key,
 * value); launch() opens it.
 */
public class a_2 {
    private final Activity from;
    private final Intent intent = new Intent();

    private a_2(Activity from) {
        this.from = from;
    }

    public static a_2 a(Activity from) {
        return new a_2(from);
    }

    public a_2 a(Class<? extends Activity> to) {
        intent.setClass(from, to);
        return this;
    }

    public a_2 a(String key, String value) {
        intent.putExtra(key, value);
        return this;
    }

    public void a() {
        from.startActivity(intent);
    }
}
