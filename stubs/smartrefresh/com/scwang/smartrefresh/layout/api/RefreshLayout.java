// Stand-in for the SmartRefreshLayout library: the refresh layout as the header/footer creators,
// the initializer and OnRefreshLoadMoreListener receive it (SmartRefreshLayout implements it).
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /** Colour resources: [0] the background of the header/footer made next, [1] its text. */
    void setPrimaryColorsId(int... colorIds);

    /**
     * Whether a load-more starts by itself when the content is scrolled to its end. This stand-in
     * starts one only through SmartRefreshLayout.autoLoadMore(), which is what false asks for.
     */
    void setEnableAutoLoadMore(boolean enabled);
}
