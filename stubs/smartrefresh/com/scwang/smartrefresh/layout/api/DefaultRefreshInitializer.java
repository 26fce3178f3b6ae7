// Stand-in for the SmartRefreshLayout library: sets up each new SmartRefreshLayout before its
// header and footer are made.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshInitializer {
    void initialize(Context context, RefreshLayout layout);
}
