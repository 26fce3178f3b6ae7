// Stand-in for the SmartRefreshLayout library: refresh and load-more listener taking the layout
// as an api.RefreshLayout.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * This stub extends neither listener, unlike the library, whose OnRefreshLoadMoreListener extends
 * OnRefreshListener and OnLoadMoreListener.
 */
public interface OnRefreshLoadMoreListener {
    void onRefresh(RefreshLayout refreshLayout);

    void onLoadMore(RefreshLayout refreshLayout);
}
