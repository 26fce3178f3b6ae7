// Stand-in for the SmartRefreshLayout library: a header, shown above the content while a refresh
// runs.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {

    /**
     * The library's onFinish takes the layout and a success flag and returns a delay, where this
     * stub's takes nothing.
     */
    View getView();

    /** [0] background colour, [1] text colour. */
    void setPrimaryColors(int... colors);

    /** Told when a refresh has finished. */
    void onFinish();
}
