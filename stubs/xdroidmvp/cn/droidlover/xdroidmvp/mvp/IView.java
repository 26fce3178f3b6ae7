// Stand-in for the XDroidMvp library: the view contract that the screen bases fulfil for presenters and helpers.
package cn.droidlover.xdroidmvp.mvp;

import android.app.Activity;
import android.content.Context;

/**
 * A screen (XActivity, XFragment or XLazyFragment) as seen by its presenter and by helpers working
 * for it.
 */
public interface IView {
    /** The screen's permission helper. */
    Permissions getRxPermissions();

    /** The screen's context. */
    Context getViewContext();

    /** The activity that starts activities for the screen and receives their results. */
    Activity getViewActivity();
}
