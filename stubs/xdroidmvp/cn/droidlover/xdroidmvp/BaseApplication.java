// Stand-in for the XDroidMvp library: the application base class that the app's App extends.
package cn.droidlover.xdroidmvp;

import android.app.Application;

/**
 * Application base. The library keeps no state here; App configures it in its own onCreate.
 */
public class BaseApplication extends Application {
}
