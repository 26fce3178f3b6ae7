// Stand-in for the SmartRefreshLayout library: refresh and load-more listener in one.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshAndLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
