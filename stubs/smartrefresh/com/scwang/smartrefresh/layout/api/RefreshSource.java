// Stand-in for the SmartRefreshLayout library: the refresh layout as OnRefreshListener and
// OnLoadMoreListener receive it (SmartRefreshLayout implements it). The app's listeners read
// nothing from it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshSource {
}
