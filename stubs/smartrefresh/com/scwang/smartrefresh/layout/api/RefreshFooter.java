// Stand-in for the SmartRefreshLayout library: a footer, shown below the content while a
// load-more runs.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {

    View getView();

    /** [0] background colour, [1] text colour. */
    void setPrimaryColors(int... colors);
}
