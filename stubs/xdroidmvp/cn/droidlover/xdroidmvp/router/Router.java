// Stand-in for the XDroidMvp library: the router, which opens an activity with extras.
package cn.droidlover.xdroidmvp.router;

import android.app.Activity;
import android.content.Intent;

/**
 * Built by newIntent(from), given the screen with to(Class) and the extras with putString(key,
 * value); launch() opens it.
 */
public class Router {
    private final Activity from;
    private final Intent intent = new Intent();

    private Router(Activity from) {
        this.from = from;
    }

    public static Router newIntent(Activity from) {
        return new Router(from);
    }

    public Router to(Class<? extends Activity> to) {
        intent.setClass(from, to);
        return this;
    }

    public Router putString(String key, String value) {
        intent.putExtra(key, value);
        return this;
    }

    public void launch() {
        from.startActivity(intent);
    }
}
