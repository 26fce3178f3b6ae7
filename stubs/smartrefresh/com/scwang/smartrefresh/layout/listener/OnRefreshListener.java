// Stand-in for the SmartRefreshLayout library: refresh listener, told when a refresh starts.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshSource;

public interface OnRefreshListener {
    void onRefresh(RefreshSource refreshLayout);
}
