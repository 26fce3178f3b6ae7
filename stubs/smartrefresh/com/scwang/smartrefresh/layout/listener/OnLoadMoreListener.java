// Stand-in for the SmartRefreshLayout library: load-more listener, told when a load-more starts.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshSource;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshSource refreshLayout);
}
