// Stand-in for the SmartRefreshLayout library: a vertical LinearLayout around the one content child
// given in the layout, with a header above it (shown while a refresh runs) and a footer below it
// (shown while a load-more runs). Each new layout is set up by the initializer and gets its header
// and footer from the creators set once through the static setters (App does so). There is no touch
// pull: autoRefresh() and autoLoadMore() start a refresh / load-more and tell the listeners; the
// app ends them with finishRefresh() / finishLoadMore() / finishRefreshWithNoMoreData().
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshSource;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshInitializer;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshAndLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout, RefreshSource {

    private static DefaultRefreshHeaderCreator headerCreator;
    private static DefaultRefreshFooterCreator footerCreator;
    private static DefaultRefreshInitializer initializer;

    private final RefreshHeader header;
    private final RefreshFooter footer;
    private int[] primaryColors;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean noMoreData;
    private boolean refreshing;
    private boolean loading;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        footerCreator = creator;
    }

    public static void setDefaultRefreshInitializer(DefaultRefreshInitializer refreshInitializer) {
        initializer = refreshInitializer;
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        if (initializer != null) initializer.initialize(context, this);
        // Colours set by a creator go to the part it makes.
        header = headerCreator != null ? headerCreator.createRefreshHeader(context, this) : new ClassicsHeader(context);
        if (primaryColors != null) header.setPrimaryColors(primaryColors);
        header.getView().setVisibility(GONE);
        addView(header.getView(), 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footer = footerCreator != null ? footerCreator.createRefreshFooter(context, this) : new ClassicsFooter(context);
        if (primaryColors != null) footer.setPrimaryColors(primaryColors);
        footer.getView().setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content child from the layout follows the header and takes the height left over.
        if (getChildCount() > 1) {
            getChildAt(1).setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        addView(footer.getView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setPrimaryColorsId(int... colorIds) {
        // A call after the constructor only stores the colours, so the header and footer already
        // made keep theirs; the library passes them straight to its current header and footer as
        // well.
        primaryColors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) {
            primaryColors[i] = getResources().getColor(colorIds[i]);
        }
    }

    @Override
    public void setEnableAutoLoadMore(boolean enabled) {
    }

    /** Enables load-more. */
    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    /** Enables refresh. */
    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    /** Marks that there is no more data to load (true) or that there may be again (false). */
    public void setNoMoreData(boolean noMoreData) {
        // Only the flag changes here and the footer is not told, unlike the library, which also
        // switches its footer into its no-more-data state.
        this.noMoreData = noMoreData;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setOnRefreshAndLoadMoreListener(OnRefreshAndLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = (RefreshSource layout) -> listener.onRefresh(this);
        loadMoreListener = (RefreshSource layout) -> listener.onLoadMore(this);
    }

    /** Starts a refresh, unless one runs or refresh is disabled, and tells the refresh listener. */
    public void autoRefresh() {
        if (refreshing || !enableRefresh || !isEnabled()) return;
        refreshing = true;
        header.getView().setVisibility(VISIBLE);
        if (refreshListener != null) refreshListener.onRefresh(this);
    }

    /**
     * Starts a load-more, unless one runs, load-more is disabled or there is no more data, and
     * tells the load-more listener.
     */
    public void autoLoadMore() {
        if (loading || !enableLoadMore || noMoreData) return;
        loading = true;
        footer.getView().setVisibility(VISIBLE);
        if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
    }

    /** Ends the refresh. */
    public void finishRefresh() {
        if (refreshing) header.onFinish();
        refreshing = false;
        header.getView().setVisibility(GONE);
    }

    /** Ends the load-more. */
    public void finishLoadMore() {
        loading = false;
        footer.getView().setVisibility(GONE);
    }

    /** Ends a refresh or load-more and marks that there is no more data. */
    public void finishRefreshWithNoMoreData() {
        finishRefresh();
        finishLoadMore();
        noMoreData = true;
    }
}
