// Stand-in for the XDroidMvp library: binds views with ButterKnife (its generated _ViewBinding classes).
package cn.droidlover.xdroidmvp.kit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public class KnifeKit {

    /** Binds target's annotated fields and methods to the views under source. */
    public static Unbinder bind(Object target, View source) {
        return ButterKnife.bind(target, source);
    }

    /** Binds a custom view's annotated fields and methods to its own children. */
    public static Unbinder bind(View target) {
        return ButterKnife.bind(target);
    }
}
